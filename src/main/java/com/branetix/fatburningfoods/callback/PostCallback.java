/*
 * Callback contract that hands one Post to its implementer through onPost.
 */
package com.branetix.fatburningfoods.callback;

import com.branetix.fatburningfoods.model.Post;

public interface PostCallback {
    void onPost(Post post);
}
