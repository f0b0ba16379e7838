/*
 * Plain bean for one advertisement entry, holding an id, an image and a link url that the getters
 * return exactly as the setters stored them.
 */
package com.example.bexiak.pojo;

public class AdJSONPojo {
    private String id;
    private String img;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
