/*
 * Checks the sign-up, e-mail, Facebook and Google sign-in and forgot-password pages of
 * SignUpInFlowActivity against the stub server, which each test reaches over real HTTP. Each test
 * opens the screen on a pager page through open(), finds that page's view with page(), types into
 * it and clicks with type() and click(), and then waits for a toast or for the next activity. It
 * then asks the server itself, through serverProfile(), what it stored for the account and
 * compares that with what the app saved locally. The controller field links open() to close(), and
 * the static helpers are also used by WelcomeActivityTest.
 */
package anonymous.anonymouschat.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import anonymous.anonymouschat.Idle;
import anonymous.anonymouschat.R;
import anonymous.anonymouschat.StubServer;
import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.app.MainApplication;
import anonymous.anonymouschat.data.api.client.AnonymousClient;
import anonymous.anonymouschat.data.db.SharedPreferencesUtils;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.view.fragment.ForgotPasswordFragment;
import anonymous.anonymouschat.view.fragment.SignInFragment;
import anonymous.anonymouschat.view.fragment.SignUpFragment;
import anonymous.anonymouschat.view.fragment.SignUpOrInMainFragment;

import io.reactivex.plugins.RxJavaPlugins;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * J3-J7: sign up, sign in by e-mail, Facebook and Google, and forgot password, on the pages of
 * SignUpInFlowActivity against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpInFlowActivityTest {

    /**
     * Set by open() and read by close() and by the tests that tear the screen down early; it stays
     * null until a test opens the screen.
     */
    private ActivityController<SignUpInFlowActivity> controller;

    @BeforeClass
    public static void startServer() {
        // Runs once for the whole class, before any test opens a screen that talks to
        // Constants.DOMAIN_API.
        StubServer.start();
    }

    /**
     * Robolectric does not create the manifest's content providers, so the Firebase one is
     * created here, as the system does when the app process starts. A screen stopped by an
     * earlier test must not send this one through the splash screen.
     */
    @Before
    public void startApp() {
        // Must run before any activity is built, since Firebase is only initialised by this
        // provider here.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        MainApplication.setIsInBackgroundAndNotStartSplashScreenYet(false);
    }

    @After
    public void close() {
        // The tests that set these properties clear them here so the next test starts without a
        // Facebook or Google token.
        System.clearProperty("simpleauth.facebook.token");
        System.clearProperty("simpleauth.google.token");
        // Pausing drops the pages' RxBus subscriptions, which outlive the test otherwise.
        if (controller != null) controller.pause();
    }

    /**
     * The user's profile as the server keeps it, answered by a sign-in with these form fields.
     */
    static JsonObject serverProfile(String route, String... fields) {
        // Sends a real form POST to the stub server, as the app would, and reads the profile from
        // the answer.
        FormBody.Builder form = new FormBody.Builder();
        // The fields are name/value pairs: "email", x, "password", y gives two form fields. An odd
        // count fails with ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        Request request = new Request.Builder().url(Constants.DOMAIN_API + route).post(form.build()).build();
        try {
            // The call runs synchronously on the test thread, so the answer is already complete
            // when it returns.
            String body = new OkHttpClient().newCall(request).execute().body().string();
            // Only the "data" object of the answer is kept. The tests read "id", "offline_message"
            // and "pntoken" from it.
            return new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data");
        } catch (IOException e) {
            // Wrapped unchecked so that callers inside test lambdas and assertions do not need a
            // throws clause.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The profile of an e-mail account with the password "secret", as the server keeps it.
     */
    public static JsonObject emailProfile(String email) {
        // The fields are the same ones the app's e-mail sign-in sends, with an empty fb_token.
        return serverProfile("login", "email", email, "password", "secret", "login_type", "1", "fb_token", "");
    }

    static String email() {
        // A fresh random address each call, so every account is new on the server and never meets
        // "Email already registered" unless a test registers it on purpose.
        return UUID.randomUUID() + "@mail.test";
    }

    /**
     * The position extra picks the pager page the flow opens on. The tests use 0 for the sign-in
     * page and 1 for the sign-up page.
     */
    private SignUpInFlowActivity open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpInFlowActivity.class).putExtra("position", position);
        // setup() takes the activity through create, start and resume, so the pages' views exist
        // when this returns.
        controller = Robolectric.buildActivity(SignUpInFlowActivity.class, intent).setup();
        return controller.get();
    }

    private static SignUpOrInMainFragment main(SignUpInFlowActivity activity) {
        // The pager's host fragment sits in content_frame; the pages themselves are its child
        // fragments.
        return (SignUpOrInMainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * The root view of the pager page of this class.
     */
    private static View page(SignUpInFlowActivity activity, Class<? extends Fragment> type) {
        // Searches all child fragments, not just the current pager item, so a page can be found
        // even while another one is shown.
        for (Fragment fragment : main(activity).getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        // Fails the test when no page of that type was created, rather than returning null.
        throw new AssertionError(type.getSimpleName() + " is not a page");
    }

    /**
     * Sets the text directly; no key events or focus changes are produced.
     */
    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /**
     * Clicks, then runs the main looper, which also lets ButterKnife take the next click.
     */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Without this the click's posted work, and the app's reaction to it, would not run before
        // the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitForToast(String text) {
        // Compares with the latest toast only, so an earlier toast with the same text can also
        // satisfy the wait.
        Idle.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void assertStarted(Class<?> expected, SignUpInFlowActivity activity) {
        // The next started activity is read only after the flow has finished itself, so the intent
        // is there when it is read.
        Idle.until(activity::isFinishing);
        assertEquals(expected.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpChecksInputThenUploadsAutoMessageAndTokenAndOpensProfileForm() {
        Context context = RuntimeEnvironment.getApplication();
        SignUpInFlowActivity activity = open(1);
        View page = page(activity, SignUpFragment.class);
        // With every field empty the first check fires, before any request is sent.
        click(page, R.id.btn_signUp);
        waitForToast(context.getString(R.string.please_input_email));

        String taken = email();
        // Registers straight through the client, so the app's own sign-up then meets an address
        // the server already has.
        new AnonymousClient().register(taken, "secret").blockingFirst();
        type(page, R.id.et_username, taken);
        type(page, R.id.et_password, "secret");
        // A confirm value that differs is caught locally; the server is not asked.
        type(page, R.id.et_password_confirm, "other");
        click(page, R.id.btn_signUp);
        waitForToast(context.getString(R.string.password_not_match));
        type(page, R.id.et_password_confirm, "secret");
        click(page, R.id.btn_signUp);
        // This text is the server's error, shown as it came back.
        waitForToast("Email already registered");

        // A fresh address; both password fields still hold "secret" from the steps above.
        String email = email();
        type(page, R.id.et_username, email);
        click(page, R.id.btn_signUp);
        assertStarted(RegisterInforActivity.class, activity);
        // Signing in with "secret" works only if the sign-up stored that password.
        JsonObject onServer = emailProfile(email);
        // The id the app saved locally must be the one the server gave the new account.
        assertEquals(SharedPreferencesUtils.getDataUser(context).getId(), onServer.get("id").getAsString());
        assertEquals(context.getString(R.string.auto_message_default), onServer.get("offline_message").getAsString());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), onServer.get("pntoken").getAsString());
    }

    @Test
    public void signInWithEmailOpensMainScreenForCompleteProfile() {
        String email = email();
        AnonymousClient client = new AnonymousClient();
        // The account is made and its profile is filled in before the screen opens, so the sign-in
        // meets a complete profile.
        UserDataEntity user = client.register(email, "secret").blockingFirst().getData();
        client.setDataUser(user);
        client.uploadInformationForMatching("Eve", "Hi", "30", "1", Constants.DOMAIN_API + "img/00ff00.png", "0").blockingFirst();

        SignUpInFlowActivity activity = open(0);
        View page = page(activity, SignInFragment.class);
        type(page, R.id.et_username, email);
        type(page, R.id.et_password, "wrong");
        click(page, R.id.btn_loginEmail);
        waitForToast("Wrong password");

        // Left while the loading dialog shows: the dialog closes with the screen.
        page.findViewById(R.id.btn_loginEmail).performClick();
        // The button was clicked directly, without running the looper, so the sign-in is still
        // pending when the screen is torn down here.
        controller.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The stopped screen has left the app in the background; this clears that so the next
        // open() is not sent to the splash screen.
        MainApplication.setIsInBackgroundAndNotStartSplashScreenYet(false);
        activity = open(0);
        page = page(activity, SignInFragment.class);
        type(page, R.id.et_username, email);

        // Left while signing in: nothing that comes after it crashes the app.
        List<Throwable> crashes = new ArrayList<>();
        // Errors that RxJava cannot deliver to a disposed subscriber would otherwise be thrown;
        // here they are collected and asserted empty afterwards.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            type(page, R.id.et_password, "secret");
            click(page, R.id.btn_loginEmail);
            // The screen is destroyed only after the loading dialog has closed, so whatever the
            // sign-in runs after its answer meets a destroyed screen.
            Idle.until(() -> !ShadowDialog.getLatestDialog().isShowing());
            controller.pause().stop().destroy();
            // Gives late callbacks a second of wall-clock time to run and fail, if they would.
            long end = System.currentTimeMillis() + 1000;
            Idle.until(() -> System.currentTimeMillis() > end);
        } finally {
            // Restores RxJava's default handling even when the block above fails, so later tests
            // are not affected.
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals(Collections.emptyList(), crashes);
        MainApplication.setIsInBackgroundAndNotStartSplashScreenYet(false);
        activity = open(0);
        page = page(activity, SignInFragment.class);
        type(page, R.id.et_username, email);

        // After two torn-down attempts, a third sign-in on a fresh screen must still work from
        // start to finish.
        type(page, R.id.et_password, "secret");
        click(page, R.id.btn_loginEmail);
        assertStarted(ChatMainActivity.class, activity);
        // The name comes from the profile uploaded above, so it shows that the server's full
        // profile was saved locally.
        assertEquals("Eve", SharedPreferencesUtils.getDataUser(activity).getName());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), emailProfile(email).get("pntoken").getAsString());
    }

    @Test
    public void signInWithFacebookCancelsWithoutTokenAndSignsInWithIt() {
        SignUpInFlowActivity activity = open(0);
        View page = page(activity, SignInFragment.class);
        // No Facebook token property is set yet, so this sign-in ends as a user cancel.
        click(page, R.id.btn_loginFacebook);
        waitForToast(activity.getString(R.string.fb_user_cancel));

        String token = UUID.randomUUID().toString();
        // Every test uses a new random token, so the server creates a new Facebook account for it.
        System.setProperty("simpleauth.facebook.token", token);
        click(page, R.id.btn_loginFacebook);
        assertStarted(RegisterInforActivity.class, activity);
        // Signing in again with the same access token returns the account the app just made, so
        // the two ids must match.
        assertEquals(serverProfile("login/facebook", "access_token", token).get("id").getAsString(),
                SharedPreferencesUtils.getDataUser(activity).getId());
        // The loading dialog moved on from "connecting to Facebook" to the sign-in's own message.
        assertEquals(activity.getString(R.string.waiting),
                shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void signInWithGoogleSendsItsTokenAsGoogleLogin() {
        String token = UUID.randomUUID().toString();
        // Set before the screen opens, unlike the Facebook test, which sets its token after a
        // first click.
        System.setProperty("simpleauth.google.token", token);
        SignUpInFlowActivity activity = open(0);
        click(page(activity, SignInFragment.class), R.id.btn_loginGoogle);
        assertStarted(RegisterInforActivity.class, activity);
        // The expected account is the one the server returns for a "login" with empty e-mail and
        // password, login_type "3" and this token in fb_token.
        assertEquals(serverProfile("login", "email", "", "password", "", "login_type", "3", "fb_token", token).get("id").getAsString(),
                SharedPreferencesUtils.getDataUser(activity).getId());
    }

    @Test
    public void forgotPasswordPageSendsTheEmailAndShowsTheServersAnswer() {
        SignUpInFlowActivity activity = open(0);
        // The forgot-password link moves the pager to item 2 instead of starting another activity.
        click(page(activity, SignInFragment.class), R.id.forgot_pass_btn);
        assertEquals(2, main(activity).getViewPager().getCurrentItem());
        View page = page(activity, ForgotPasswordFragment.class);
        click(page, R.id.btn_send);
        waitForToast(activity.getString(R.string.please_input_email));

        // A random address the server has never seen, so the server answers with its own "Unknown
        // email".
        type(page, R.id.et_username, email());
        click(page, R.id.btn_send);
        waitForToast("Unknown email");

        String email = email();
        new AnonymousClient().register(email, "secret").blockingFirst();
        type(page, R.id.et_username, email);
        click(page, R.id.btn_send);
        waitForToast("We have sent the password reset instructions to your e-mail");
        // After a successful request the pager returns to the sign-in page, item 0.
        assertEquals(0, main(activity).getViewPager().getCurrentItem());
    }
}
