package com.TordeBex.model;

/**
 * One item of a home-screen strip: its title, folder (slink), category (cid) and image address.
 */
public class Health {
    private String title, slink, cid, imgurl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSlink(String slink) {
        this.slink = slink;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
