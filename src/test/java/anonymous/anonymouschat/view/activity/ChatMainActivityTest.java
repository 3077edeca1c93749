/*
 * Runs ChatMainActivity in Robolectric against the stub chat server, with the Geocoder replaced by
 * a one-place shadow, and drives it as a user would: tab taps, back presses, pull to refresh,
 * dialogs and pickers. Before each test the master data is fetched and stored, and a fresh user
 * with a complete profile is signed in. After each test the activity is paused, stopped and
 * destroyed. Helpers find the main fragment, its home page and the fragment in content_frame, and
 * read row text. Where no public hook exists they reach private fields by reflection. Waits on
 * server answers go through Idle.until, while purely local effects only need the main looper
 * idled.
 */
package anonymous.anonymouschat.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.nkzawa.socketio.client.Socket;
import com.google.android.gms.location.places.ui.PlaceAutocompleteActivity;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.plugins.RxJavaPlugins;

import anonymous.anonymouschat.Idle;
import anonymous.anonymouschat.R;
import anonymous.anonymouschat.StubServer;
import anonymous.anonymouschat.TestUsers;
import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.data.api.client.AnonymousClient;
import anonymous.anonymouschat.data.db.SharedPreferencesUtils;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.presenter.MainActivityPresenter;
import anonymous.anonymouschat.view.fragment.ChatDetailScreenFragment;
import anonymous.anonymouschat.view.fragment.ChatMainFragment;
import anonymous.anonymouschat.view.fragment.ChooseAddressFragment;
import anonymous.anonymouschat.view.fragment.HomeFragment;
import anonymous.anonymouschat.view.fragment.InterestPickerFragment;
import anonymous.anonymouschat.view.fragment.MatchingLoadingFragment;
import anonymous.anonymouschat.view.fragment.ProfileFragment;
import anonymous.anonymouschat.view.fragment.SettingFragment;
import anonymous.anonymouschat.view.fragment.SpeedLoveFragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's jobs (tabs, home, matching, speed love and its pickers), started from
 * ChatMainActivity with a signed-in user and the master data stored as the splash screen stores it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChatMainActivityTest.OnePlaceGeocoder.class)
public class ChatMainActivityTest {

    /**
     * The system geocoder, knowing one place: every name and every point is Hoan Kiem. While
     * unavailable, a name lookup fails as it does without the geocoding service, and a point's
     * lookup fails too (not with an IOException, which would send the location library to an
     * online geocoder).
     */
    @Implements(Geocoder.class)
    public static class OnePlaceGeocoder {
        /**
         * Static, so the test can flip it without holding a shadow instance. Every test that sets
         * it resets it in finally, because the field outlives a single test.
         */
        static boolean unavailable;

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) throws IOException {
            if (unavailable) throw new IOException("Service not Available");
            return place();
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            if (unavailable) throw new IllegalStateException("Geocoder unavailable");
            return place();
        }

        /**
         * 21.0288 and 105.8525 are the same coordinates the speed-love tests expect back as the
         * matching LatLng.
         */
        private static List<Address> place() {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "Hoan Kiem, Hanoi, Vietnam");
            address.setLatitude(21.0288);
            address.setLongitude(105.8525);
            return Collections.singletonList(address);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept so close() can drive the activity through pause, stop and destroy; it stays null in a
     * test that never opened one.
     */
    private ActivityController<ChatMainActivity> controller;
    private ChatMainActivity activity;
    private UserDataEntity me;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void signIn() {
        SharedPreferencesUtils.saveMasterData(context, new AnonymousClient().getMasterData().blockingFirst().getData())
                .blockingAwait();
        // A new user per test, so no conversation or preference from another test shows up on this
        // one's home list.
        me = TestUsers.signIn("Ann");
    }

    @After
    public void close() {
        // Runs even when a test fails, so no resumed activity carries into the next test.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void tabsSwitchSurviveRecreationAndBackTwiceLeaves() {
        // A main screen closed while its socket still connects closes that socket.
        MainActivityPresenter closing = new MainActivityPresenter(context);
        // initSocket starts connecting the session socket; destroySocket and terminate follow at
        // once, while that connection may still be under way.
        closing.initSocket(me);
        // Read by reflection right after initSocket, while the session still holds its socket.
        Socket connecting = sessionSocket();
        closing.destroySocket(me);
        closing.terminate();
        // A second connection for the same user shows the server accepts connections, so the first
        // socket's not connecting cannot be put down to the server.
        Socket later = TestUsers.connect(me);
        Idle.until(later::connected);
        later.disconnect();
        long settled = System.currentTimeMillis() + 1000; // time enough for the first one to connect
        Idle.until(() -> System.currentTimeMillis() > settled);
        assertFalse(connecting.connected());
        open(new Intent(context, ChatMainActivity.class));
        // btn_matching is left out: as the matching test shows, it puts a separate fragment into
        // content_frame rather than switching a page.
        int[] buttons = {R.id.btn_home, R.id.btn_speedlove, R.id.btn_profile, R.id.btn_setting};
        Class<?>[] pages = {HomeFragment.class, SpeedLoveFragment.class, ProfileFragment.class, SettingFragment.class};
        // Visits speed love, profile, settings, home and settings again, so the recreation below
        // starts from settings.
        for (int tab : new int[]{1, 2, 3, 0, 3}) {
            main().getView().findViewById(buttons[tab]).performClick();
            // Idling the main looper runs whatever the tap queued before the page is checked.
            shadowOf(getMainLooper()).idle();
            assertTrue(pages[tab].isInstance(main().currentFragment()));
        }
        // A recreated activity (a rotation) shows the same tab again.
        controller.recreate();
        // recreate replaces the activity object, so the field must be refreshed or later calls
        // would reach the destroyed one.
        activity = controller.get();
        shadowOf(getMainLooper()).idle();
        assertTrue(main().currentFragment() instanceof SettingFragment);

        activity.onBackPressed();
        // From a non-home tab, back returns the pager to page 0 instead of leaving.
        assertEquals(0, ((ViewPager) main().getView().findViewById(R.id.vp_layout)).getCurrentItem());
        // Back left the settings tab: a tap on it opens it again.
        main().getView().findViewById(R.id.btn_setting).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(main().currentFragment() instanceof SettingFragment);
        // The first back leaves settings for home; the second, on home, only shows the
        // one-more-back toast; the third below finishes the activity.
        activity.onBackPressed();
        activity.onBackPressed();
        assertEquals(context.getString(R.string.one_more_back_to_leave_app), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeListsConversationsOpensThemAndUpdatesLive() throws JSONException {
        // Bob exists on the server before the screen opens but has no conversation with Ann yet.
        UserDataEntity bob = TestUsers.register("Bob", true);
        open(new Intent(context, ChatMainActivity.class));
        RecyclerView list = home().getView().findViewById(R.id.rv_layout);
        Idle.until(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount()); // the invite row and the suggested groups

        AnonymousClient client = new AnonymousClient();
        // A separate client acting as Ann sets up the chat with Bob, marks him as a favourite and
        // joins group 1, all on the server.
        client.setDataUser(me);
        String channel = client.chatWithUser(bob.getId()).blockingFirst().getData().getChannel();
        client.chatFavorite(bob.getId()).blockingFirst();
        client.joinGroup("1").blockingFirst();
        Socket partner = TestUsers.connect(bob);
        AtomicBoolean seen = new AtomicBoolean();
        // The flag set by on_seen_message later proves that opening the chat marked Bob's message
        // seen.
        partner.on("on_seen_message", args -> seen.set(true));
        try {
            partner.emit("join_room", new JSONObject().put("room_name", channel).toString());
            send(partner, bob, channel, "Hi Ann");
            // Waits until the server lists both conversations, Bob's chat and the group, so a
            // single refresh is enough.
            Idle.until(() -> client.getHomeData().blockingFirst().getData().getArrayConversations().length == 2);
            // Pull to refresh.
            SwipeRefreshLayout refresh = home().getView().findViewById(R.id.sr_layout);
            // The listener is taken by reflection and called directly, which is where a pull
            // gesture ends, without simulating the swipe.
            refreshListener(refresh).onRefresh();
            // Four rows: the invite row, Bob's chat, the group and the suggested groups.
            Idle.until(() -> list.getAdapter().getItemCount() == 4);
            View bobRow = row(list, 1);
            assertEquals("Bob", text(bobRow, R.id.tv_name));
            // Bob's message is still unread here, and the row shows it in the bold-style view.
            assertEquals(View.VISIBLE, bobRow.findViewById(R.id.tv_last_message_bold_style).getVisibility());
            assertEquals("Hi Ann", text(bobRow, R.id.tv_last_message_bold_style));
            assertEquals(View.VISIBLE, bobRow.findViewById(R.id.iv_favorite).getVisibility());
            // Bob's socket is connected, and the status dot uses the green circle drawable.
            assertEquals(R.drawable.bg_circle_green, shadowOf(bobRow.findViewById(R.id.online_status).getBackground()).getCreatedFromResId());
            assertEquals("Music lovers", text(row(list, 2), R.id.tv_name));
            assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.iv_group).getVisibility());
            assertTrue(row(list, 3).toString().contains("GroupListSuggestWidget"));

            // A tap on the avatar opens Bob's profile with his id as the userId argument; a tap
            // elsewhere on the row opens the chat.
            bobRow.findViewById(R.id.iv_avatar).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(bob.getId(), top().getArguments().getString("userId"));
            activity.onBackPressed();
            bobRow.performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(channel, ((ChatDetailScreenFragment) top()).getCurrentChannelId());
            Idle.until(seen::get); // the chat joined the room and marked the message seen
            activity.onBackPressed();
            shadowOf(getMainLooper()).idle();
            assertTrue(top() instanceof ChatMainFragment);

            // The chat joined the room; a new message there updates the row.
            send(partner, bob, channel, "Still there?");
            Idle.until(() -> "Still there?".equals(text(row(list, 1), R.id.tv_last_message_bold_style)));

            // Bob's row recycled for the group: its avatar no longer opens Bob's profile.
            View recycled = row(list, 1);
            // Rebinding Bob's holder to position 2, the group, replaces the avatar listener from
            // Bob's binding, so the tap below leaves the main fragment on top.
            list.getAdapter().bindViewHolder(list.getChildViewHolder(recycled), 2);
            recycled.findViewById(R.id.iv_avatar).performClick();
            shadowOf(getMainLooper()).idle();
            assertTrue(top() instanceof ChatMainFragment);
        } finally {
            // The partner socket is closed even when an assertion fails.
            partner.disconnect();
        }
    }

    @Test
    public void matchingShowsUsersAroundThenOpensTheMatch() {
        // Cid is another complete profile, a candidate the matching can find.
        TestUsers.register("Cid", true);
        open(new Intent(context, ChatMainActivity.class));
        main().getView().findViewById(R.id.btn_matching).performClick();
        shadowOf(getMainLooper()).idle();
        MatchingLoadingFragment matching = (MatchingLoadingFragment) top();
        View around = matching.getView().findViewById(R.id.image1Layout);
        // The first slot becoming visible means a user around has been placed in it.
        Idle.until(() -> around.getVisibility() == View.VISIBLE);
        // The map centres on the city the IP lookup names (the stub answers Hanoi).
        LatLng[] centre = new LatLng[1];
        ((MapView) matching.getView().findViewById(R.id.mapView)).getMapAsync(map -> centre[0] = map.getCameraPosition().target);
        // getMapAsync calls back on the main thread, so idling the looper is what delivers the
        // camera target.
        Idle.until(() -> centre[0] != null);
        // 21.03 within 0.01 accepts the Hanoi centre the stub answers.
        assertEquals(21.03, centre[0].latitude, 0.01);

        // Without any tap, the matching finishes on its own and opens the chat with the match.
        Idle.until(() -> top() instanceof ChatDetailScreenFragment);
        assertNotNull(((ChatDetailScreenFragment) top()).getCurrentChannelId());
        // The loading fragment has been removed, not left under the chat.
        assertFalse(activity.getSupportFragmentManager().getFragments().contains(matching));

        // Without the geocoding service the map gives way to the static background.
        OnePlaceGeocoder.unavailable = true;
        try {
            activity.onBackPressed();
            main().getView().findViewById(R.id.btn_matching).performClick();
            shadowOf(getMainLooper()).idle();
            View map = top().getView().findViewById(R.id.mapView);
            Idle.until(() -> map.getVisibility() == View.GONE);
        } finally {
            OnePlaceGeocoder.unavailable = false;
        }
    }

    @Test
    public void failedMatchToastsServerMessageAndLeavingStopsMatching() {
        TestUsers.register("Dan", true);
        AnonymousClient client = new AnonymousClient();
        client.setDataUser(me);
        // Matching preferences that no registered user fits make the stub refuse the match.
        client.uploadMatchingInformation("7", "", "", "").blockingFirst(); // nobody has sex 7
        // The screenId extra opens the matching screen straight away.
        open(new Intent(context, ChatMainActivity.class).putExtra("screenId", Constants.ScreenId.MatchingLoading));
        // The toast shows the server's refusal message word for word.
        Idle.until(() -> "No match found, try again".equals(ShadowToast.getTextOfLatestToast()));

        // An avatar opens its chat; the matching that was due later does not run.
        activity.onBackPressed();
        main().getView().findViewById(R.id.btn_matching).performClick();
        shadowOf(getMainLooper()).idle();
        View avatar = top().getView().findViewById(R.id.image1);
        View slot = top().getView().findViewById(R.id.image1Layout);
        // Waits until the first slot holds a user, so the avatar tap below has someone to open.
        Idle.until(() -> slot.getVisibility() == View.VISIBLE);
        avatar.performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(top() instanceof ChatDetailScreenFragment);
        List<Throwable> crashes = new ArrayList<>();
        // The RxJava error handler collects errors that no subscriber can receive, such as those
        // from a stream disposed along with its screen; the list must stay empty.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // SystemClock is Robolectric's clock here. Idle.until advances it 100 ms per pass
            // while sleeping 20 ms of real time, so 25 s of app time takes about 250 passes,
            // roughly 5 s, well under Idle's 20 s real-time limit.
            long end = SystemClock.uptimeMillis() + 25000;
            Idle.until(() -> SystemClock.uptimeMillis() > end);
        } finally {
            // Reset in finally so the handler does not outlive this test.
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void speedLoveFillsFromUserTakesDialogsAndConfirmStartsMatchingThere() {
        // Set only on the in-memory user; openSpeedLove then stores it together with the other
        // fields.
        me.setLocation("Hoan Kiem", "21.0288", "105.8525");
        View form = openSpeedLove(true);
        // Stored values show with units added: height 170 reads "170 cm" and weight 60 reads "60
        // kg"; matching sex 1 reads "Female".
        assertEquals("170 cm", text(form, R.id.tv_height));
        assertEquals("60 kg", text(form, R.id.tv_weight));
        assertEquals("Hoan Kiem", text(form, R.id.tv_location));
        assertEquals("20", text(form, R.id.tv_matching_age));
        assertEquals("Female", text(form, R.id.tv_matching_sex));
        assertEquals("160 cm", text(form, R.id.tv_matching_height));

        // Dialog positions map to values as the assertions below show: height index 30 gives 180
        // cm, weight 15 gives 55 kg, age 9 gives 25, sex 0 gives Male and matching height 5 gives
        // 155 cm.
        choose(form, R.id.layout_input_height, 30);
        choose(form, R.id.layout_input_weight, 15);
        choose(form, R.id.layout_matching_input_age, 9);
        choose(form, R.id.layout_matching_input_sex, 0);
        choose(form, R.id.layout_matching_input_height, 5);
        assertEquals("180 cm", text(form, R.id.tv_height));
        assertEquals("55 kg", text(form, R.id.tv_weight));
        assertEquals("25", text(form, R.id.tv_matching_age));
        assertEquals("Male", text(form, R.id.tv_matching_sex));
        assertEquals("155 cm", text(form, R.id.tv_matching_height));
        form.findViewById(R.id.iv_location_info).performClick();
        // The info icon opens a dialog, which must be dismissed before the next tap reaches the
        // form.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(getMainLooper()).idle(); // ButterKnife takes the next click once the looper ran

        // Confirm stores the form and opens matching at the stored location.
        form.findViewById(R.id.btn_confirm).performClick();
        Idle.until(() -> top() instanceof MatchingLoadingFragment);
        // The LatLng argument is built from the stored location strings 21.0288 and 105.8525.
        assertEquals(new LatLng(21.0288, 105.8525), top().getArguments().getParcelable("latlng"));
        UserDataEntity stored = SharedPreferencesUtils.getDataUser(context);
        // The stored user now holds the values chosen in the dialogs, not those set before the
        // screen opened.
        assertEquals("180", stored.getHeight());
        assertEquals("0", stored.getMatching_sex());
    }

    @Test
    public void interestPickerReturnsTheChoiceToSpeedLove() {
        // An incomplete form still shows the stored interests.
        View form = openSpeedLove(false);
        form.findViewById(R.id.layout_input_interest).performClick();
        shadowOf(getMainLooper()).idle();
        InterestPickerFragment picker = (InterestPickerFragment) top();
        ViewGroup tags = picker.getView().findViewById(R.id.interest_tag);
        // Six tags come from master data; tags 0 and 2 start selected, matching the stored
        // interest ids 1 and 3.
        Idle.until(() -> tags.getChildCount() == 6);
        assertTrue(tags.getChildAt(0).isSelected());
        assertFalse(tags.getChildAt(1).isSelected());
        assertTrue(tags.getChildAt(2).isSelected());
        tags.getChildAt(1).performClick();
        picker.getView().findViewById(R.id.btn_confirm).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(top() instanceof ChatMainFragment);
        // Names appear in tag order, joined by a comma and space and ending in one space, so
        // adding tag 1 puts Travel between Music and Films.
        assertEquals("Music, Travel, Films ", text(form, R.id.tv_interest));
    }

    @Test
    public void locationPickerSearchesMovesTheMapAndReturnsTheAddressToConfirm() {
        View form = openSpeedLove(true);
        form.findViewById(R.id.layout_input_location).performClick();
        shadowOf(getMainLooper()).idle();
        ChooseAddressFragment picker = (ChooseAddressFragment) top();
        // The picker starts the place search for a result as soon as it opens; its intent is kept
        // to build the search activity and to deliver the answer later.
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2)); // the user types meanwhile
        // With the geocoder unavailable, a drag of the map looks its centre up in vain; the screen stays.
        OnePlaceGeocoder.unavailable = true;
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            View map = picker.getView().findViewById(R.id.mapView);
            // A press at x 10 and a release at x 40 make a 30-pixel drag of the map.
            map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 40, 10, 0));
            // Real time here: 3 s fits within Idle's 20 s limit.
            long end = System.currentTimeMillis() + 3000;
            Idle.until(() -> System.currentTimeMillis() > end);
        } finally {
            OnePlaceGeocoder.unavailable = false;
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals(Collections.emptyList(), crashes);

        // The place search runs as its own activity, built from the captured intent.
        PlaceAutocompleteActivity places = Robolectric.buildActivity(PlaceAutocompleteActivity.class, search).setup().get();
        ViewGroup layout = (ViewGroup) places.findViewById(android.R.id.content);
        // The search layout is reached by child position: the query field first, the result list
        // second.
        ViewGroup column = (ViewGroup) layout.getChildAt(0);
        EditText query = (EditText) column.getChildAt(0);
        ListView found = (ListView) column.getChildAt(1);
        query.setText("Hoan Kiem");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Idle.until(() -> found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        // The search's result intent is handed back as if the search activity had returned to the
        // picker.
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, shadowOf(places).getResultIntent());

        TextView address = picker.getView().findViewById(R.id.tv_address);
        // Waits for the picked place's name to reach the address field.
        Idle.until(() -> "Hoan Kiem".equals(address.getText().toString()));
        picker.getView().findViewById(R.id.btn_confirm).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(top() instanceof ChatMainFragment);
        assertEquals("Hoan Kiem", text(form, R.id.tv_location));
        // Confirmed, the place is where matching starts and what the stored user holds.
        form.findViewById(R.id.btn_confirm).performClick();
        Idle.until(() -> top() instanceof MatchingLoadingFragment);
        assertEquals(new LatLng(21.0288, 105.8525), top().getArguments().getParcelable("latlng"));
        // The confirmed place name is also what the stored user now holds.
        assertEquals("Hoan Kiem", SharedPreferencesUtils.getDataUser(context).getLocationName());
    }

    /**
     * setup() creates, starts and resumes the activity and makes it visible; idling then runs
     * whatever its start-up queued.
     */
    private void open(Intent intent) {
        controller = Robolectric.buildActivity(ChatMainActivity.class, intent).setup();
        activity = controller.get();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Stores the user with interests Music and Films and, when complete, the rest of the form but
     * the location, then opens the speed love tab once it shows the interests.
     */
    private View openSpeedLove(boolean complete) {
        // Interest ids 1 and 3 read "Music, Films " on the form.
        me.setInterests(new String[]{"1", "3"});
        if (complete) {
            me.setHeight("170");
            me.setWeight("60");
            me.setMatching_age_from("20");
            me.setMatching_sex("1");
            me.setMatching_height("160");
        }
        SharedPreferencesUtils.setPrimaryUser(context, me).blockingAwait();
        open(new Intent(context, ChatMainActivity.class));
        main().getView().findViewById(R.id.btn_speedlove).performClick();
        shadowOf(getMainLooper()).idle();
        View form = main().currentFragment().getView();
        // Waiting for the interests text ensures the tab has read the stored user before the test
        // touches the form.
        Idle.until(() -> "Music, Films ".equals(text(form, R.id.tv_interest)));
        return form;
    }

    /**
     * Taps the row, picks the entry at index in its single-choice dialog and confirms.
     */
    private void choose(View form, int row, int index) {
        form.findViewById(row).performClick();
        // The dialog this tap just opened; the cast requires every row to open a MaterialDialog.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Sets the choice without a tap on the list; the positive button then applies it to the
        // form.
        dialog.setSelectedIndex(index);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private Fragment top() {
        // The fragment shown in content_frame, which sits above the main fragment once another
        // screen has been pushed.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private ChatMainFragment main() {
        // All fragments are searched, because another fragment may cover the main one in
        // content_frame.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChatMainFragment) return (ChatMainFragment) fragment;
        }
        throw new AssertionError("no ChatMainFragment");
    }

    private HomeFragment home() {
        // Pages live in the main fragment's child manager, so the home page is searched there.
        for (Fragment page : main().getChildFragmentManager().getFragments()) {
            if (page instanceof HomeFragment) return (HomeFragment) page;
        }
        throw new AssertionError("no HomeFragment");
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null while that position has no bound view holder, for example off screen; text() then
        // returns null too, so Idle.until can keep polling without failing.
        return holder == null ? null : holder.itemView;
    }

    private static String text(View root, int id) {
        return root == null ? null : ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The socket of the process-wide socket session, or null while there is none.
     */
    private static Socket sessionSocket() {
        Object owner = null;
        try {
            // Walks a chain of private fields: the static SocketUseCase instance, its client, that
            // client's service and finally the Socket. A null at any step means there is no
            // session.
            for (String[] step : new String[][]{{"usecase.SocketUseCase", "socketUseCase"}, {"usecase.SocketUseCase", "socketClient"},
                    {"data.api.socket_io.SocketIOClient", "service"}, {"data.api.socket_io.SocketIOService", "socket"}}) {
                java.lang.reflect.Field field = Class.forName("anonymous.anonymouschat." + step[0]).getDeclaredField(step[1]);
                field.setAccessible(true);
                // owner starts out null, so the first read is of a static field; each later read
                // is taken from the object found before it.
                owner = field.get(owner);
                if (owner == null) return null;
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return (Socket) owner;
    }

    private static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout layout) {
        try {
            // mListener is SwipeRefreshLayout's private field for the refresh listener the home
            // page registered.
            java.lang.reflect.Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            return (SwipeRefreshLayout.OnRefreshListener) field.get(layout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The partner sends a text message to the room, as the app's chat does.
     */
    private static void send(Socket partner, UserDataEntity from, String channel, String message) throws JSONException {
        partner.emit("send_message", new JSONObject().put("room_name", channel).put("message", message)
                .put("message_type", "1").put("sender_id", from.getId())
                .put("client_message_id", String.valueOf(System.currentTimeMillis())).toString());
    }
}
