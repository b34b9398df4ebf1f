/*
 * Shows a long-lasting toast and schedules a native library load on the calling thread's Looper.
 * DoSmth is the entry point: it queues the load through ll, then builds the toast text from
 * one-character helpers. Every helper bumps the shared static counter as a side effect.
 */
package com.daldavel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

public final class LibraryLoaderActivity extends Activity {
    /**
     * Each letter helper adds one, so each showToast call raises this by 52, one per piece in the
     * message.
     */
    private static int counter = 0;
    /**
     * Starts at 53 and changes only through charLetterM, never through the letter helpers used by
     * the toast.
     */
    private static int charCounter = 53;

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must run on a thread
     * that has one, such as the main thread; otherwise the constructor throws a RuntimeException.
     */
    public static void ll() {
        // A zero delay still defers the load until the Looper reaches this message, so ll returns
        // before the library is loaded.
        new Handler().postDelayed(
        new Runnable() {
            @Override
            public void run() {
                // A load failure throws UnsatisfiedLinkError here, on the Looper thread, outside
                // the try in DoSmth.
                System.loadLibrary("platinmods");
            }
        }, 0);
    }

    // The message is assembled one character per call.
    private static void showToast(Context context, int time) {
        Toast.makeText(
            context,
            upperLetterE() + upperLetterX() + upperLetterC() + upperLetterL() + upperLetterU() + upperLetterS() + upperLetterI() + upperLetterV() + upperLetterE() + spaceText() + upperLetterF() + upperLetterR() + upperLetterO() + upperLetterM() +
                spaceText() + upperLetterD() + upperLetterE() + upperLetterM() + upperLetterO() + upperLetterS() + upperLetterI() + upperLetterT() + upperLetterE() + dotText() + upperLetterE() + upperLetterX() + upperLetterA() + upperLetterM() + upperLetterP() + upperLetterL() + upperLetterE() +
                spaceText() + commaText() + spaceText() + upperLetterM() + lowerLetterO() + lowerLetterD() + lowerLetterI() + lowerLetterF() + lowerLetterI() + lowerLetterE() + lowerLetterD() + spaceText() + lowerLetterB() + lowerLetterY() + spaceText() + lowerLetterE() + lowerLetterD() + lowerLetterI() + lowerLetterT() + lowerLetterO() + lowerLetterR(),
            Toast.LENGTH_LONG
        ).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DoSmth(this);
    }

    public static void DoSmth(Context context) {
        try {
            // The load is only queued here, so the toast below is built and shown before the
            // library is loaded.
            ll();
            showToast(context, 3);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Each helper returns its single character and increments counter on every call.
     */
    private static String upperLetterA() {counter++; return "A";}
    private static String upperLetterC() {counter++; return "C";}
    private static String upperLetterD() {counter++; return "D";}
    private static String upperLetterE() {counter++; return "E";}
    private static String upperLetterL() {counter++; return "L";}
    private static String upperLetterM() {counter++; return "M";}
    private static String upperLetterP() {counter++; return "P";}
    private static String upperLetterV() {counter++; return "V";}
    private static String upperLetterU() {counter++; return "U";}
    private static String upperLetterR() {counter++; return "R";}
    private static String upperLetterF() {counter++; return "F";}
    private static String upperLetterX() {counter++; return "X";}
    private static String upperLetterS() {counter++; return "S";}
    private static String upperLetterO() {counter++; return "O";}
    private static String upperLetterT() {counter++; return "T";}
    private static String upperLetterI() {counter++; return "I";}
    private static String lowerLetterB() {counter++; return "b";}
    private static String lowerLetterO() {counter++; return "o";}
    private static String lowerLetterD() {counter++; return "d";}
    private static String lowerLetterI() {counter++; return "i";}
    private static String lowerLetterF() {counter++; return "f";}
    private static String lowerLetterE() {counter++; return "e";}
    private static String lowerLetterR() {counter++; return "r";}
    private static String lowerLetterT() {counter++; return "t";}
    private static String lowerLetterY() {counter++; return "y";}
    private static String commaText() {counter++; return ",";}
    private static String dotText() {counter++; return ".";}
    private static String spaceText() {counter++; return " ";}
    private static String charLetterM() {charCounter++; return Character.toString('M');}
    private static void touchCharLetterM(Context context) {charLetterM();}
}
