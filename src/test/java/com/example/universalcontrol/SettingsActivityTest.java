package com.example.universalcontrol;

import static com.example.universalcontrol.MainActivityTest.dialog;
import static com.example.universalcontrol.MainActivityTest.push;
import static com.example.universalcontrol.MainActivityTest.text;
import static com.example.universalcontrol.MainActivityTest.topLine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private static final String TWO_PROFILES = "[{\"name\":\"Tank\",\"forward\":\"F\",\"back\":\"B\",\"left\":\"L\","
            + "\"right\":\"R\",\"stop\":\"S\"},{\"name\":\"Arm\",\"forward\":\"U\",\"back\":\"D\",\"left\":\"\","
            + "\"right\":\"\",\"stop\":\"X\"}]";

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("RobotPrefs", Context.MODE_PRIVATE);
    }

    /** Opens the profile list through the main screen's Settings button. */
    private static SettingsActivity openSettings(MainActivity main) {
        main.findViewById(R.id.btnSettings).performClick();
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
    }

    private static SettingsActivity openSettings() {
        return openSettings(MainActivityTest.start());
    }

    private static ListView list(SettingsActivity settings) {
        return settings.findViewById(R.id.profileListView);
    }

    private static String name(SettingsActivity settings, int position) {
        return ((RobotProfile) list(settings).getAdapter().getItem(position)).name;
    }

    private static EditText field(int id) {
        return dialog().findViewById(id);
    }

    private static void longPress(SettingsActivity settings, int position, int option) {
        ListView list = list(settings);
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        dialog().getListView().performItemClick(null, option, option);
    }

    private static void save() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void paste(String clip) {
        paste(ClipData.newPlainText("test", clip));
    }

    private static void paste(ClipData clip) {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(clip);
        dialog().findViewById(R.id.btnPasteJson).performClick();
    }

    @Test
    public void tappedProfileBecomesActiveAndDrivesTheJoystick() {
        prefs().edit().putString("profile_list", TWO_PROFILES).commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        SettingsActivity settings = openSettings(main.get());
        ListView list = list(settings);
        list.performItemClick(null, 0, 0);
        assertTrue(((RadioButton) list.getAdapter().getView(0, null, list).findViewById(R.id.radioSelected)).isChecked());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(settings.isFinishing());

        main.pause().resume();
        assertEquals("Profile: Tank", text(main.get(), R.id.txtCurrentProfile));
        push(main.get(), 0.5f, 0f, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(topLine(main.get(), R.id.logListView).endsWith("] F"));
    }

    @Test
    public void addedProfileIsStoredAndListedAgain() {
        SettingsActivity settings = openSettings();
        assertEquals(1, list(settings).getAdapter().getCount());
        assertEquals("My First Robot", name(settings, 0));

        settings.findViewById(R.id.btnAddProfile).performClick();
        assertEquals("", field(R.id.editName).getText().toString());
        field(R.id.editName).setText("Rover");
        field(R.id.editFwd).setText("$9#");
        save();
        assertEquals("Rover", name(settings, 1));

        SettingsActivity again = openSettings();
        assertEquals(2, list(again).getAdapter().getCount());
        assertEquals("Rover", name(again, 1));
        assertEquals("$9#", ((RobotProfile) list(again).getAdapter().getItem(1)).forward);
    }

    @Test
    public void longPressEditsInPlaceAndDeletes() {
        prefs().edit().putString("profile_list", TWO_PROFILES).commit();
        SettingsActivity settings = openSettings();
        longPress(settings, 0, 0);
        assertEquals("Tank", field(R.id.editName).getText().toString());
        assertEquals("S", field(R.id.editStop).getText().toString());
        field(R.id.editName).setText("Big Tank");
        save();
        assertEquals("Big Tank", name(settings, 0));
        assertEquals("Arm", name(settings, 1));

        longPress(settings, 1, 1);
        SettingsActivity again = openSettings();
        assertEquals(1, list(again).getAdapter().getCount());
        assertEquals("Big Tank", name(again, 0));
    }

    @Test
    public void profileIsCopiedAndPastedAsJson() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.btnAddProfile).performClick();
        field(R.id.editName).setText("Copied");
        field(R.id.editLeft).setText("$L#");
        dialog().findViewById(R.id.btnCopyJson).performClick();
        ClipboardManager clipboard = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        String json = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(json.contains("\"name\":\"Copied\""));

        settings.findViewById(R.id.btnAddProfile).performClick();
        paste(json);
        assertEquals("Copied", field(R.id.editName).getText().toString());
        assertEquals("$L#", field(R.id.editLeft).getText().toString());
    }

    @Test
    public void badInputIsRefused() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.btnAddProfile).performClick();
        field(R.id.editName).setText("Kept");

        paste("{not json");
        assertEquals("JSON 형식이 올바르지 않습니다. 따옴표나 괄호를 확인하세요.", ShadowToast.getTextOfLatestToast());
        assertEquals("Kept", field(R.id.editName).getText().toString());

        // A clip without text, such as a link, is refused the same way.
        paste(ClipData.newRawUri("link", Uri.parse("content://robots/1")));
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Kept", field(R.id.editName).getText().toString());

        paste("{\"forward\":\"$5#\"}");
        assertEquals("Kept", field(R.id.editName).getText().toString());
        assertEquals("", field(R.id.editFwd).getText().toString());

        field(R.id.editName).setText("   ");
        save();
        assertEquals("로봇 이름을 입력해주세요.", ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("profile_list", null));
        assertEquals(1, list(settings).getAdapter().getCount());
    }
}
