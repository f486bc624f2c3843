package com.priraren.dainiklottery;

import com.priraren.dainiklottery.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The app's start: runs it in Robolectric from the launcher activity, prints the screen, then
 * takes commands from standard input: tap ID, type ID TEXT, menu ID, back, offline, online, quit.
 * A back that closes the first screen closes the app and ends the start.
 * Started with the argument "offline", the app starts with the device's network off.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    public static void main(String[] args) {
        // JUnit calls run() itself, so main's arguments cannot reach it; the offline choice goes
        // through a system property instead.
        System.setProperty("start.offline", String.valueOf(args.length > 0 && args[0].equals("offline")));
        // Runs only run(), through JUnit, so the Robolectric runner sets up the Android
        // environment the app needs.
        Result result = new JUnitCore().run(Request.method(Launcher.class, "run"));
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // The exit code is 0 only if run() passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        if (Boolean.getBoolean("start.offline")) AppDriver.online(false);
        AppDriver app = new AppDriver(SplashActivity.class);
        System.out.println(app.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            // A limit of 3 keeps the spaces inside the text of "type ID TEXT".
            String[] words = line.trim().split(" ", 3);
            // A failing command is printed, and the next line is still read.
            try {
                if (words[0].equals("tap")) app.tap(words[1]);
                else if (words[0].equals("type")) app.type(words[1], words.length > 2 ? words[2] : "");
                else if (words[0].equals("menu")) app.menu(words[1]);
                else if (words[0].equals("back")) app.back();
                else if (words[0].equals("offline") || words[0].equals("online")) AppDriver.online(words[0].equals("online"));
                else if (!words[0].isEmpty()) System.out.println("unknown command: " + line);
            } catch (RuntimeException e) {
                System.out.println("failed: " + e);
            }
            // Checked after every command, because a back can close the last screen.
            if (app.stack.isEmpty()) {
                System.out.println("== the app has closed");
                break;
            }
            System.out.println(app.screen());
        }
        AppDriver.server().stop();
    }
}
