/*
 * Drives the app from outside the JUnit runner. main runs the single test method through JUnit, so
 * Robolectric supplies the Android environment, and the exit status says whether it passed. run
 * starts the activity once and then handles input lines in order. A failing line is printed with
 * its cause and does not stop the loop. The main looper is drained after every line, so posted
 * work, such as billing answers, finishes before the next line is read. startApp and
 * answerPermissionRequest are public, so AppTestBase and GuestIdHelperTest reuse the same start
 * and permission flow.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: runs AppActivity under Robolectric and takes the game's JS calls from standard input, one a line:
 * {@code <class> <method> [args…]} calls that public or protected static method with String arguments and prints
 * what it returns; {@code grant} / {@code deny} answers the last permission request as the system dialog would;
 * {@code product <sku> <inapp|subs> <price text> <micros> <currency> [period]} adds a product to the store.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    public static void main(String[] args) {
        // Robolectric reads these properties when the runner starts, so they must be set first;
        // this one makes it instrument the Android jars at run time instead of using
        // pre-instrumented ones.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Sends Robolectric's log output, including the app's Log calls, to standard output
        // alongside the printed results.
        System.setProperty("robolectric.logging", "stdout");
        Result result = new JUnitCore().run(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exit status 0 only when the test passed, so a failure at startup is visible to whatever
        // launched the process.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppActivity activity = startApp();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            // After trim, an empty line gives one empty word, which matches no branch and is
            // skipped; "org/cocos2dx/javascript/ad/UpLTVManager showBanner menu" gives a class, a
            // method and one argument.
            String[] words = line.trim().split("\\s+");
            try {
                if (words[0].equals("grant") || words[0].equals("deny")) {
                    answerPermissionRequest(activity, words[0].equals("grant"));
                } else if (words[0].equals("product")) {
                    // "product gems inapp $0.99 990000 USD" adds an inapp product with period "";
                    // missing words throw ArrayIndexOutOfBoundsException and a non-numeric micros
                    // value throws NumberFormatException, both printed by the catch below.
                    BillingClient.addProduct(words[1], words[2], words[3], Long.parseLong(words[4]), words[5],
                            words.length > 6 ? words[6] : "");
                } else if (words.length > 1) {
                    // Slashes are turned into dots, so JS-style class paths work; a single word
                    // with no method name is ignored.
                    call(words[0].replace('/', '.'), words[1], Arrays.copyOfRange(words, 2, words.length));
                }
            } catch (Exception e) {
                // Method.invoke wraps the called method's own exception in
                // InvocationTargetException, so its cause is printed when there is one.
                System.out.println(line + ": " + (e.getCause() != null ? e.getCause() : e));
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Builds AppActivity as the app starts. Robolectric installs the package without the manifest's versionName. */
    public static AppActivity startApp() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // The version is read from the android:versionName attribute of the manifest and set on
        // the package info before the activity is built, because AppActivity.getVersionName reads
        // it from the package manager.
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName())
                .versionName = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml")).getDocumentElement().getAttribute("android:versionName");
        // setup drives the activity through create, start and resume, so onCreate's initialisation
        // and permission request have already happened when this returns.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Grants or denies what the activity last asked for, and hands the answer to it as the system does. */
    public static void answerPermissionRequest(AppActivity activity, boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Java zero-fills the array and 0 is PERMISSION_GRANTED, so a grant only has to register
        // the permissions with the shadow application; a denial overwrites every slot.
        int[] results = new int[request.requestedPermissions.length];
        if (granted) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // Called directly, as the system would after its dialog, so GuestIdHelper gets the answer
        // through AppActivity's forwarding.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private static void call(String className, String methodName, Object[] args) throws Exception {
        // Only methods declared by the class itself are searched, not inherited ones; when two
        // overloads share the name and the argument count, whichever reflection returns first is
        // called.
        for (Method method : Class.forName(className).getDeclaredMethods()) {
            int modifiers = method.getModifiers();
            // All arguments are Strings, so a match with other parameter types fails in invoke
            // with IllegalArgumentException.
            if (method.getName().equals(methodName) && Modifier.isStatic(modifiers) && !Modifier.isPrivate(modifiers)
                    && method.getParameterCount() == args.length) {
                // Needed for protected and package-private methods, which this class cannot
                // otherwise call in other packages.
                method.setAccessible(true);
                Object result = method.invoke(null, args);
                if (method.getReturnType() != void.class) {
                    // A null result prints as "null"; void methods print nothing.
                    System.out.println(result);
                }
                return;
            }
        }
        throw new NoSuchMethodException(className + "." + methodName + " with " + args.length + " arguments");
    }
}
