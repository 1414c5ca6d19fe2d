package com.caldavel.gmsupersdk.constant;

public class NewApi {
    /** The store server: the system property gm.host, else the stand-in server on this machine. */
    public static final String HOST = System.getProperty("gm.host", "http://127.0.0.1:8765/");
    public static final String WJDC_QUESTIONS = HOST + "wjdc/questions";
    /** The questionnaire's step number is appended. */
    public static final String WJDC_QUESTIONS_SUBMIT = HOST + "wjdc/submit";
    public static final String GAME_LIST = HOST + "game/list";
}
