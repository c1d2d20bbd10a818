/*
 * Binds each post to a card showing its first asset image and title, and forwards a card tap to
 * the PostCallback supplied by the caller. onCreateViewHolder inflates item_layout into a
 * PostViewHolder, and onBindViewHolder casts back to that type, so the two must stay paired.
 */
package com.branetix.fatburningfoods.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branetix.fatburningfoods.R;
import com.branetix.fatburningfoods.callback.PostCallback;
import com.branetix.fatburningfoods.model.Post;

import java.util.List;

public class PostAdapter extends RecyclerView.Adapter {

    private List<Post> posts;
    private final PostCallback listener;
    private Context context;

    @Override
    public int getItemCount() {
        // The list given to the constructor is read directly, so its size at each call is the row
        // count.
        return posts.size();
    }

    public PostAdapter(Context context, List<Post> posts, PostCallback listener) {
        this.context = context;
        this.posts = posts;
        this.listener = listener;
    }

    public PostViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_layout, parent, false);
        return new PostViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only PostViewHolder instances.
        bindHolder((PostViewHolder) holder, position);
    }

    public void bindHolder(PostViewHolder holder, int position) {

        final Post post = posts.get(position);

        Glide.with(context)
                .load(Uri.parse("file:///android_asset/images/" + post.getImage1().trim() + ".jpg"))
                .into(holder.image);

        holder.title.setText(post.getTitle().trim());

        // A listener is set on every bind, so a recycled card always reports the post it currently
        // shows.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPost(post);
            }
        });

    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class PostViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;
        CardView card;

        public PostViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused across binds.
            image = itemView.findViewById(R.id.post_image);
            title = itemView.findViewById(R.id.post_title);
            card = itemView.findViewById(R.id.post_card);

        }

    }

}
