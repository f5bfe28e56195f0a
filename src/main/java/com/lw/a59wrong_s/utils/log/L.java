/*
 * Writes Android log lines under one fixed tag, each prefixed with a simple class name and line
 * number read from a fixed depth of the current stack. The i, w and e methods share the static
 * enabledLog switch, so setEnabledLog(false) silences all three at once. Each of them sends its
 * argument through getDesc, which prints null as @null and expands arrays into list form such as
 * [1, 2, 3] instead of the default array identity string.
 */
package com.lw.a59wrong_s.utils.log;

import android.util.Log;

import com.lw.a59wrong_s.utils.common.SimpleTools;

import java.util.ArrayList;
import java.util.Arrays;

public class L {
    private static String tag = "info";
    private static boolean enabledLog = true;

    public static void setEnabledLog(boolean enabledLog) {
        L.enabledLog = enabledLog;
    }

    public static void i(Object object) {
        if (enabledLog) {
            Log.i(tag, getDesc(object));
        }
    }

    public static void w(Object object) {
        if (enabledLog) {
            Log.w(tag, getDesc(object));
        }
    }

    public static void e(Object object) {
        if (enabledLog) {
            Log.e(tag, getDesc(object));
        }
    }

    /**
     * Result has the form location--:payload, for example "Foo(42)--:[1, 2]".
     */
    private static String getDesc(Object object) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getLineDesc());
        stringBuilder.append("--:");
        if (object == null) {
            stringBuilder.append("@null");
        } else if (object.getClass().isArray()) {
            ArrayList<Object> objs = new ArrayList<>();
            try {
                // Class.toString of a primitive class is its bare name, such as "int", which is
                // what these comparisons match.
                if("int".equals(object.getClass().getComponentType().toString())) {
                    for (int i : (int[]) object) {
                        objs.add(i);
                    }
                }else if("float".equals(object.getClass().getComponentType().toString())) {
                    for (float i : (float[]) object) {
                        objs.add(i);
                    }
                }else if("byte".equals(object.getClass().getComponentType().toString())) {
                    for (byte i : (byte[]) object) {
                        objs.add(i);
                    }
                }else if("double".equals(object.getClass().getComponentType().toString())) {
                    for (double i : (double[]) object) {
                        objs.add(i);
                    }
                }else if("long".equals(object.getClass().getComponentType().toString())) {
                    for (long i : (long[]) object) {
                        objs.add(i);
                    }
                }else if("boolean".equals(object.getClass().getComponentType().toString())) {
                    for (boolean i : (boolean[]) object) {
                        objs.add(i);
                    }
                }else if("char".equals(object.getClass().getComponentType().toString())) {
                    for (char i : (char[]) object) {
                        objs.add(i);
                    }
                }else if("short".equals(object.getClass().getComponentType().toString())) {
                    for (short i : (short[]) object) {
                        objs.add(i);
                    }
                }else if(String.class.getSimpleName().equals(object.getClass().getComponentType())) {
                    for (String i : (String[]) object) {
                        objs.add(i);
                    }
                }else {
                    // Other reference arrays land here; any inner arrays are then printed with
                    // their default toString.
                    objs.addAll(Arrays.asList((Object[]) object));
                }
                stringBuilder.append(objs.toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            stringBuilder.append(object.toString());
        }
        return stringBuilder.toString();
    }



    private static String getLineDesc() {
        StackTraceElement[] stackTraceElement = Thread.currentThread().getStackTrace();
        SimpleTools.getPackageName();
        String lineDesc = "未知";
        // Reads the fifth stack frame, a fixed number of calls above this method, so adding or
        // removing a call layer between the public methods and here changes which frame gets
        // reported.
        if (stackTraceElement.length > 4)
            lineDesc = getSimpleClassName(stackTraceElement[4].getClassName()) + "(" + stackTraceElement[4].getLineNumber() + ")";
        return lineDesc;
    }

    /**
     * Strips the package part, so "a.b.Foo$Bar" becomes "Foo$Bar"; null and names without a dot
     * come back unchanged.
     */
    private static String getSimpleClassName(String msg) {
        if (msg != null && msg.contains("."))
            msg = msg.substring(msg.lastIndexOf(".") + 1);
        return msg;
    }
}
