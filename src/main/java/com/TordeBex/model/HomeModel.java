package com.TordeBex.model;

/**
 * One wish of a gallery, as the gallery JSON lists it: its counts come as text and are shown as
 * they are.
 */
public class HomeModel {
    private String id, cid, title, lcount, wcount, imgurl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLcount() {
        return lcount;
    }

    public void setLcount(String lcount) {
        this.lcount = lcount;
    }

    public String getWcount() {
        return wcount;
    }

    public void setWcount(String wcount) {
        this.wcount = wcount;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
