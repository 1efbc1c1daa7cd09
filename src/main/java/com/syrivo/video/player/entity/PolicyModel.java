/*
 * Holds a reply with a message, a status code and, under obj, policy content text; the constants
 * name code values.
 */
package com.syrivo.video.player.entity;

public class PolicyModel {
    public final static int SUCCESSCODE = 200;
    public final static int USEREXISTCODE = 1;
    public final static int ERRORCODE = 0;
    public String msg;
    public int code;
    public Obj obj;

    public static class Obj{
        public String privContent;
    }
}
