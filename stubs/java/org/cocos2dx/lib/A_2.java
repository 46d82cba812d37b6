package org.cocos2dx.lib;

/** Stand-in for the engine's string-resource ids; the stand-in's strings are neutral placeholders. */
public class A_2 {
    public static int a = R.string.engine_text_a;
    public static int c = R.string.engine_text_c;
    public static int e = R.string.engine_text_e;
    public static int f = R.string.engine_text_f;
}
