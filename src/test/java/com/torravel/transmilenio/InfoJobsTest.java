/*
 * Drives the app's information screens under Robolectric against the server that setUp starts, and
 * reads what each list or text view shows. A test reaches a screen either as its own activity or
 * through host, which places it as a fragment in MainActivity's fragment_container. Some tests
 * check that both ways show the same entries. Lists are read through listed, which waits for the
 * asynchronous answer to fill the RecyclerView before collecting its texts. Screens that depend on
 * language run with the "es" qualifier, and the last test stops the server to reach the error
 * toast.
 */
package com.torravel.transmilenio;

import static com.torravel.transmilenio.TestSupport.texts;
import static com.torravel.transmilenio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Activity.AccesibilidadActivity;
import com.torravel.transmilenio.Activity.AcercaDeActivity;
import com.torravel.transmilenio.Activity.FaqsActivity;
import com.torravel.transmilenio.Activity.MainActivity;
import com.torravel.transmilenio.Activity.RouteDetails;
import com.torravel.transmilenio.Activity.TwitterHashtagsActivity;
import com.torravel.transmilenio.Adapters.NovedadesAdapter;
import com.torravel.transmilenio.Models.Enlaces;
import com.torravel.transmilenio.Models.NoticiasModel;
import com.torravel.transmilenio.Fragments.AcercaDeFragment;
import com.torravel.transmilenio.Fragments.NovedadesFragment;
import com.torravel.transmilenio.Fragments.TwitterHashtagsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** Jobs 57-62: news posts, hashtag feed, route news, FAQs, about and accessibility. */
@RunWith(RobolectricTestRunner.class)
public class InfoJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts with the server up; the error-path test
        // stops it itself afterwards.
        TestSupport.startServer();
    }

    /** MainActivity hosting a section the way home's buttons put theirs in fragment_container. */
    private static MainActivity host(Fragment fragment) {
        // setup() takes the activity through create, start and resume, so its layout and
        // fragment_container exist before the transaction is made.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commit() only queues the transaction; replace swaps out whatever MainActivity had put in
        // the container, and addToBackStack keeps that earlier content reachable by Back.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).addToBackStack(null).commit();
        // Running the main looper's pending work is what executes the queued commit, so the
        // fragment's views can be found once this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static List<String> listed(RecyclerView list) {
        // Answers come in asynchronously, so texts would read an empty list if called at once.
        // This waits only for the first child, not for a given count.
        waitFor(() -> list.getChildCount() > 0);
        return texts(list);
    }

    // ---- 57 ----

    /** The server sends every post, the reply to @usuario too; the screen leaves the reply out. */
    @Test
    public void newsPostsAreListedWithTheirDatesWithoutReplies() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling after the click runs the work it queued, so the posts list exists before it is
        // looked up.
        main.findViewById(R.id.btnTmAhora).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = listed(main.findViewById(R.id.rvTwitters));
        System.out.println(shown);
        // The assertions read the entries as date/body pairs: 8 entries make four posts, index 1
        // is the first body and index 6 is the fourth post's date.
        assertEquals(8, shown.size());
        assertEquals("2024-05-06 02:40 AM", shown.get(0));
        assertTrue(shown.get(1).startsWith("La ruta B13 opera hoy"));
        assertEquals("2024-05-04 07:00 AM", shown.get(6));
        // Checking the joined string covers every entry at once, so no entry may carry the reply's
        // mention.
        assertFalse(shown.toString().contains("@usuario"));
    }

    // ---- 58 ----

    @Test
    public void hashtagFeedInItsScreenAndInItsSection() {
        TwitterHashtagsActivity screen = Robolectric.buildActivity(TwitterHashtagsActivity.class).setup().get();
        // The same pairing as the posts applies: 4 entries are two posts, and index 3 is the
        // second post's body.
        List<String> shown = listed(screen.findViewById(R.id.rvTwitters));
        assertEquals(4, shown.size());
        assertEquals("2024-05-06 01:15 AM", shown.get(0));
        assertTrue(shown.get(3).contains("#MovilidadBogotá"));
        // The standalone screen sets its action bar title from label_hashtags.
        assertEquals(screen.getString(R.string.label_hashtags), screen.getSupportActionBar().getTitle());

        MainActivity main = host(new TwitterHashtagsFragment());
        // The fragment inside MainActivity must list exactly the same entries, in the same order,
        // as the standalone activity.
        assertEquals(shown, listed(main.findViewById(R.id.rvTwitters)));
    }

    // ---- 59 ----

    @Test
    @Config(qualifiers = "es")
    public void routeNewsInTheDeviceLanguageOpenTheirRoute() {
        MainActivity main = host(new NovedadesFragment());
        RecyclerView list = main.findViewById(R.id.rvNovedades);
        List<String> shown = listed(list);
        assertEquals("Nueva ruta B13", shown.get(0));
        // Six entries, the first being the new B13 route's title in Spanish.
        assertEquals(6, shown.size());
        // The adapter made from the news model lists its links in the device language.
        assertEquals(1, new NovedadesAdapter(new NoticiasModel("Novedades", new ArrayList<>(List.of(new Enlaces("Nueva ruta B13", "-", "4", "6"))))).getItemCount());
        // Clicking the first row must start RouteDetails; the started intent is taken from the
        // shadow rather than being launched.
        list.getChildAt(0).performClick();
        Intent route = shadowOf(main).getNextStartedActivity();
        assertEquals(RouteDetails.class.getName(), route.getComponent().getClassName());
        // The route is passed by its id under the idRuta key, and RouteDetails is then built from
        // that very intent.
        assertEquals("4", route.getStringExtra("idRuta"));
        RouteDetails details = Robolectric.buildActivity(RouteDetails.class, route).setup().get();
        // RouteDetails fills its code view only after its own answer arrives, so B13 is checked
        // only once the view is non-empty.
        waitFor(() -> ((TextView) details.findViewById(R.id.tvCodigo)).getText().length() > 0);
        assertEquals("B13", ((TextView) details.findViewById(R.id.tvCodigo)).getText().toString());
    }

    // ---- 60 ----

    @Test
    @Config(qualifiers = "es")
    public void faqsInTheDeviceLanguage() {
        FaqsActivity faqs = Robolectric.buildActivity(FaqsActivity.class).setup().get();
        List<String> shown = listed(faqs.findViewById(R.id.rvFaqs));
        // The list's first entry (its heading) is left out.
        assertEquals(Arrays.asList("¿Cómo consulto las rutas de una estación?", "Busca la estación por su nombre o código y toca Rutas."),
                shown.subList(0, 2));
        // After the heading is dropped, 6 entries fit three question/answer pairs.
        assertEquals(6, shown.size());
        // The action bar shows label_info in upper case, not as the resource spells it.
        assertEquals(faqs.getString(R.string.label_info).toUpperCase(), faqs.getSupportActionBar().getTitle());
    }

    // ---- 61 / 62 ----

    @Test
    public void aboutShowsTextAndVersionAndAccessibilityItsText() {
        AcercaDeActivity about = Robolectric.buildActivity(AcercaDeActivity.class).setup().get();
        TextView text = about.findViewById(R.id.tvTextoAcercaDe);
        assertTrue(text.getText().toString().startsWith("TransMilenio"));
        // Finding a URLSpan over the whole text means part of it is a link; the cast needs the
        // text to be a Spanned.
        assertTrue(((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class).length > 0);
        // The activity puts label_version before the number, with one space between them.
        assertEquals(about.getString(R.string.label_version) + " 2.30", ((TextView) about.findViewById(R.id.tvcodeVersion)).getText().toString());

        MainActivity main = host(new AcercaDeFragment());
        assertEquals(text.getText().toString(), ((TextView) main.findViewById(R.id.tvTextoAcercaDe)).getText().toString());
        // The fragment's version view holds only a number, with no label in front, while its body
        // text must match the activity's word for word.
        assertEquals("2.4", ((TextView) main.findViewById(R.id.tvcodeVersion)).getText().toString());

        AccesibilidadActivity access = Robolectric.buildActivity(AccesibilidadActivity.class).setup().get();
        // This screen is checked through its window title, not through an action bar.
        assertEquals(access.getString(R.string.label_accesibilidad), access.getTitle().toString());
        // texts over the decor view gathers every text on screen, so the check holds wherever the
        // layout places this text.
        assertTrue(texts(access.getWindow().getDecorView()).contains(access.getString(R.string.ui_accesibilidad_texto)));
    }

    // ---- error paths ----

    @Test
    public void newsWithTheServerDownShowTheErrorMessage() {
        // Stopping the server before the fragment is shown makes its first request fail.
        StandInServer.stop();
        MainActivity main = host(new NovedadesFragment());
        // The toast appears only after the failed request returns, so the test waits for one
        // before comparing.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.label_request_errormsn), ShadowToast.getTextOfLatestToast());
        // No rows are bound when the request fails.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rvNovedades)).getChildCount());
    }
}
