/*
 * Carries one post from the database to the screens: the constructor sets every field, and getters
 * only read them back, since there are no setters, so a changed post means building a new Post.
 */
package com.branetix.fatburningfoods.model;

/**
 * One row of the posts table: its id, title, three texts and the names of its three images.
 */
public class Post {

    private int id;
    private String title;
    private String text1, text2, text3;
    private String image1, image2, image3;

    /**
     * All seven values after id are Strings, so texts and images passed in the wrong order still
     * compile. Callers must keep title, the three texts, then the three image names.
     */
    public Post(int id, String title, String text1, String text2, String text3,
                String image1, String image2, String image3) {
        this.id = id;
        this.title = title;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public String getText3() {
        return text3;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }
}
