/*
 * Holds one song's title and URL; SplashActivity builds one from each "music" entry and stores it
 * in AdsActivity.songs.
 */
package com.jalsavex.gudanglagubanjar.b;

public class Song {
    
    private String title;
    private String url;
    
    public Song(String title, String url) {
        this.title = title;
        this.url = url;
    }
    
    public String getTitle() {
        return title;
    }
    
    public String getUrl() {
        return url;
    }
    
}
