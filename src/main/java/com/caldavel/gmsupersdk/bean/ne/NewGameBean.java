/*
 * Gson fills these five fields from one entry of the games list by matching JSON keys to field
 * names. They are read only through the getters.
 */
package com.caldavel.gmsupersdk.bean.ne;

public class NewGameBean {
    /** The game's package name. */
    private String id;
    private String game_bigico;
    private String game_name;
    private String game_introduction;
    private String down_url;

    public String getId() {
        return id;
    }

    public String getGame_bigico() {
        return game_bigico;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_introduction() {
        return game_introduction;
    }

    public String getDown_url() {
        return down_url;
    }
}
