/*
 * Holds two lists of news items, one of image entries and one of text entries, each a static
 * nested bean with one string field.
 */
package com.norvivel.paisacops.chillarpay.model;

import java.util.List;

public class DataForNews {
    private List<ImageNewsBean> ImageNews;
    private List<TextNewsBean> TextNews;

    /**
     * Returns the stored list, or null if setImageNews was never called, so check it before
     * iterating.
     */
    public List<ImageNewsBean> getImageNews() {
        return ImageNews;
    }

    public void setImageNews(List<ImageNewsBean> ImageNews) {
        this.ImageNews = ImageNews;
    }

    public List<TextNewsBean> getTextNews() {
        return TextNews;
    }

    public void setTextNews(List<TextNewsBean> TextNews) {
        this.TextNews = TextNews;
    }

    public static class ImageNewsBean {
        private String ImgUrl;

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }
    }

    public static class TextNewsBean {
        private String Title;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }
    }
}
