/*
 * Exercises the profile edit screen end to end against a faked backend. openEditor reaches
 * UserInfoEditActivity the way a user does, from their own profile's edit button. Each test then
 * changes one field (name, bio, country, birthday, avatar or an album photo) and checks the
 * /user/set body, the screen and the stored user. Sub-screens such as EditNameBioActivity,
 * SelectCountryActivity and the photo picker are started by hand from the intent the edit screen
 * launched, and their results are handed back with Robolectric's receiveResult. The static
 * setsBefore count ties openEditor to nextSet, so openEditor must run first in every test that
 * reads nextSet.
 */
package com.tt.tomato.ui.me.info.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tt.tomato.R;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.ui.MainActivity;
import com.tt.tomato.ui.login.activity.SelectCountryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.List;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class UserInfoEditActivityTest extends AppTest {

    /**
     * Own-profile answer for uid 2001 with bio "Hello", which openEditor waits for before tapping
     * edit. Gender "F" and country "US" appear on the edit screen as given.
     */
    private static final String ANA = "{\"code\":\"S_OK\",\"data\":{\"fansCount\":12,\"followCount\":34,"
            + "\"user\":{\"uid\":2001,\"shortId\":2001,\"name\":\"Ana\",\"gender\":\"F\",\"country\":\"US\"},"
            + "\"detail\":{\"age\":24,\"bio\":\"Hello\"},\"privacy\":{\"birthday\":946684800000}}}";

    /**
     * Number of /user/set requests already recorded when the edit screen opened. nextSet waits for
     * the count to pass it, so only a change made on this screen counts. A test that makes a
     * second change must reset it first, as anAlbumPhotoIsAddedThenDeleted does.
     */
    private static int setsBefore;

    private static UserInfoEditActivity openEditor() {
        backend.give("/user/get", ANA);
        signIn("ana");
        return openEditor(start(PersonalInfoActivity.class,
                PersonalInfoActivity.createIntent(RuntimeEnvironment.getApplication(), 2001)));
    }

    /** My own profile, from which the edit button opens the edit screen. */
    private static UserInfoEditActivity openEditor(PersonalInfoActivity mine) {
        // Edit is tapped only once the bio has loaded, so the edit screen is opened from a
        // filled-in profile.
        waitFor(() -> texts(mine.getWindow().getDecorView()).contains("Hello"));
        mine.findViewById(R.id.iv_edit).performClick();
        Intent edit = nextStarted(mine);
        assertEquals(UserInfoEditActivity.class.getName(), edit.getComponent().getClassName());
        // Taken just before the edit screen starts, so any /user/set the profile page sent earlier
        // is not mistaken for an edit.
        setsBefore = backend.requests("/user/set").size();
        return start(UserInfoEditActivity.class, edit);
    }

    /** The profile change the app sends after the edit screen opened. */
    private static String nextSet() {
        waitFor(() -> backend.requests("/user/set").size() > setsBefore);
        // Reads through sent only after the count has grown, so the body belongs to a request made
        // after setsBefore was taken.
        return sent("/user/set");
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Edits the name or bio on EditNameBioActivity and hands its answer back to the edit screen. */
    private static void editText(UserInfoEditActivity edit, int row, String text) {
        edit.findViewById(row).performClick();
        Intent opened = nextStarted(edit);
        EditNameBioActivity editor = start(EditNameBioActivity.class, opened);
        ((EditText) editor.findViewById(R.id.content_et)).setText(text);
        editor.findViewById(R.id.done_tv).performClick();
        // Done must finish the editor. Its result code and data are then delivered to the edit
        // screen by hand, because the two activities were started separately and Robolectric
        // passes a result only when told to.
        assertTrue(editor.isFinishing());
        Shadows.shadowOf(edit).receiveResult(opened, Shadows.shadowOf(editor).getResultCode(),
                Shadows.shadowOf(editor).getResultIntent());
    }

    @Test
    public void nameEditedFromMeIsSavedAndShown() {
        backend.give("/user/set", "{\"code\":\"S_OK\"}");
        backend.give("/user/get", ANA);
        signIn("ana");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.main_fl_me).performClick();
        settle();
        main.findViewById(R.id.cl_info).performClick();
        UserInfoEditActivity edit = openEditor(start(PersonalInfoActivity.class, nextStarted(main)));
        // The edit screen shows the fetched name, bio, gender and country before any change is
        // made.
        assertTrue(texts(edit.getWindow().getDecorView()).containsAll(List.of("Ana", "Hello", "F", "US")));
        editText(edit, R.id.name_ll, "Ana Maria");
        String body = nextSet();
        assertTrue(body, body.contains("\"name\":\"Ana Maria\""));
        waitFor(() -> "Ana Maria".equals(shown(edit, R.id.name_tv)));
        assertEquals("Ana Maria", UserManager.getInstance().getUser().getName());
    }

    @Test
    public void aPickedCountryIsSaved() {
        backend.give("/user/set", "{\"code\":\"S_OK\"}");
        UserInfoEditActivity edit = openEditor();
        edit.findViewById(R.id.country_ll).performClick();
        Intent opened = nextStarted(edit);
        SelectCountryActivity select = start(SelectCountryActivity.class, opened);
        ((EditText) select.findViewById(R.id.select_country_edt_word)).setText("Brazil");
        RecyclerView list = select.findViewById(R.id.select_country_rv_country);
        // Typing "Brazil" filters the country list. Waiting for exactly one item makes the tap
        // below hit that country and no other.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // RecyclerView creates its rows only during layout, so the list is measured and laid out
        // by hand at 1080×1500 px before its first child exists to be tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1500);
        list.getChildAt(0).performClick();
        Shadows.shadowOf(edit).receiveResult(opened, Shadows.shadowOf(select).getResultCode(),
                Shadows.shadowOf(select).getResultIntent());
        String body = nextSet();
        assertTrue(body, body.contains("\"country\":\"Brazil\""));
        waitFor(() -> "Brazil".equals(shown(edit, R.id.country_tv)));
    }

    @Test
    public void aRefusedBioKeepsTheOldOne() {
        backend.give("/user/set", "{\"code\":\"F_ILLEGAL_PARAMS\"}");
        UserInfoEditActivity edit = openEditor();
        editText(edit, R.id.bio_ll, "Bad words");
        assertTrue(nextSet().contains("\"bio\":\"Bad words\""));
        // settle lets the F_ILLEGAL_PARAMS answer be handled before the bio is read, so the old
        // "Hello" is shown to survive the refusal.
        settle();
        assertEquals("Hello", shown(edit, R.id.bio_tv));
        assertEquals("Hello from Ana", UserManager.getInstance().getUser().getBio());
    }

    @Test
    public void aBlankNameCannotBeDone() {
        EditNameBioActivity editor = start(EditNameBioActivity.class,
                new Intent().putExtra("type", 0).putExtra("content", "Ana"));
        ((EditText) editor.findViewById(R.id.content_et)).setText("   ");
        // Three spaces count as blank, so Done stays disabled and a whitespace-only name cannot be
        // submitted.
        assertFalse(editor.findViewById(R.id.done_tv).isEnabled());
    }

    @Test
    public void anAdultBirthdayIsSavedAndAnUnderageOneRefused() {
        backend.give("/user/set", "{\"code\":\"S_OK\"}");
        UserInfoEditActivity edit = openEditor();
        edit.findViewById(R.id.birthday_ll).performClick();
        settle();
        DatePicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.date_picker_dp_date);
        // A date ten years back is under the age limit. The dialog shows the age_limit text and no
        // /user/set is sent, as the unchanged count against setsBefore proves.
        picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) - 10, 4, 6);
        settle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(edit.getString(R.string.age_limit)));
        assertEquals(setsBefore, backend.requests("/user/set").size());

        // DatePicker months are zero-based, so month 4 is May. That is why the saved date is shown
        // as 1991-05-06.
        picker.updateDate(1991, 4, 6);
        assertTrue(nextSet().contains("\"birthday\":"));
        waitFor(() -> "1991-05-06".equals(shown(edit, R.id.birthday_tv)));
    }

    /** Taps {@code slot} and the menu's {@code choice}. */
    private static void choose(UserInfoEditActivity edit, int slot, int choice) {
        edit.findViewById(slot).performClick();
        settle();
        // Finds the menu entry whose shown text equals the string resource, and taps it.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof TextView
                && edit.getString(choice).contentEquals(((TextView) v).getText())).performClick();
    }

    /** Taps {@code slot}, picks "Choose from album" and hands back {@code photo} as the cropped pick. */
    private static void pickPhoto(UserInfoEditActivity edit, int slot, File photo) {
        choose(edit, slot, R.string.choose_from_album);
        Intent gallery = nextStarted(edit);
        // Builds the picker's answer by hand: a LocalMedia marked as cut, whose cut path is the
        // test file, wrapped by PictureSelector.putIntentResult and returned with RESULT_OK.
        LocalMedia media = new LocalMedia();
        media.setCut(true);
        media.setCutPath(photo.getPath());
        Shadows.shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
    }

    private static File photoWithToken(String name) throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        // Four arbitrary bytes give the upload a non-empty body.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        // The uploadUrl points back at the fake backend so the upload is recorded there. The
        // downloadUrl is the address the app is expected to save in the profile.
        backend.give("/file/get/token", "{\"code\":\"S_OK\",\"data\":{\"uploadUrl\":\"" + backend.baseUrl()
                + "/upload/" + name + "\",\"downloadUrl\":\"https://cdn.example/" + name + "\",\"contentType\":\"image/jpeg\"}}");
        backend.give("/upload/" + name, "{}");
        return photo;
    }

    @Test
    public void aPickedAvatarIsUploadedAndSaved() throws Exception {
        File photo = photoWithToken("a1.jpg");
        backend.give("/user/set", "{\"code\":\"S_OK\"}");
        UserInfoEditActivity edit = openEditor();
        pickPhoto(edit, R.id.avatar_ll, photo);
        // The token request names the picked file, and the upload itself must be a PUT to the
        // token's uploadUrl.
        assertTrue(sent("/file/get/token").contains(photo.getName()));
        waitFor(() -> !backend.requests("/upload/a1.jpg").isEmpty());
        assertEquals("PUT", backend.requests("/upload/a1.jpg").get(0).method);
        assertTrue(nextSet().contains("\"head\":\"https://cdn.example/a1.jpg\""));
        waitFor(() -> "https://cdn.example/a1.jpg".equals(UserManager.getInstance().getUser().getAvatar()));
    }

    @Test
    public void anAlbumPhotoIsAddedThenDeleted() throws Exception {
        File photo = photoWithToken("p1.jpg");
        backend.give("/user/set", "{\"code\":\"S_OK\"}");
        UserInfoEditActivity edit = openEditor();
        pickPhoto(edit, R.id.photo_img1, photo);
        // An album pick is saved as photoList holding the downloadUrl, not as head.
        assertTrue(nextSet().contains("\"photoList\":[\"https://cdn.example/p1.jpg\"]"));
        waitFor(() -> List.of("https://cdn.example/p1.jpg").equals(UserManager.getInstance().getUser().getCovers()));

        // Reset so that nextSet waits for the delete's request and not the add's.
        setsBefore = backend.requests("/user/set").size();
        choose(edit, R.id.photo_img1, R.string.delete_photo);
        assertTrue(nextSet().contains("\"photoList\":[]"));
        waitFor(() -> UserManager.getInstance().getUser().getCovers().isEmpty());
    }

    @Test
    public void anAlbumPhotoStaysInTheAlbumWhenTheAvatarIsTappedDuringItsUpload() throws Exception {
        File photo = photoWithToken("p2.jpg");
        backend.give("/user/set", "{\"code\":\"S_OK\"}");
        UserInfoEditActivity edit = openEditor();
        pickPhoto(edit, R.id.photo_img1, photo);
        // Tapping the avatar while the album photo is still uploading must not turn that upload
        // into an avatar change. The saved body keeps the photo in photoList and carries no head.
        edit.findViewById(R.id.avatar_ll).performClick();
        String set = nextSet();
        assertTrue(set, set.contains("\"photoList\":[\"https://cdn.example/p2.jpg\"]") && !set.contains("\"head\""));
    }

    @Test
    public void aRefusedUploadTokenSavesNothing() throws Exception {
        // An empty file is enough, since the token request is refused before any upload.
        File photo = File.createTempFile("avatar", ".jpg");
        backend.give("/file/get/token", "{\"code\":\"E_FAIL\"}");
        UserInfoEditActivity edit = openEditor();
        int tokens = backend.requests("/file/get/token").size();
        pickPhoto(edit, R.id.avatar_ll, photo);
        waitFor(() -> backend.requests("/file/get/token").size() > tokens);
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(edit.getString(R.string.upload_failed)));
        // No /user/set follows a refused token, checked against the count taken when the editor
        // opened.
        assertEquals(setsBefore, backend.requests("/user/set").size());
    }

    @Test
    public void anUploadTheStorageRefusesSavesNothing() throws Exception {
        File photo = File.createTempFile("avatar", ".jpg");
        backend.give("/file/get/token", "{\"code\":\"S_OK\",\"data\":{\"uploadUrl\":\"" + backend.baseUrl()
                + "/upload/a2.jpg\",\"downloadUrl\":\"https://cdn.example/a2.jpg\",\"contentType\":\"image/jpeg\"}}");
        UserInfoEditActivity edit = openEditor();
        pickPhoto(edit, R.id.avatar_ll, photo);
        // the storage answers the upload with an error status
        waitFor(() -> !backend.requests("/upload/a2.jpg").isEmpty());
        // The failed upload shows the upload_failed text, and again no /user/set is sent.
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(edit.getString(R.string.upload_failed)));
        assertEquals(setsBefore, backend.requests("/user/set").size());
    }
}
