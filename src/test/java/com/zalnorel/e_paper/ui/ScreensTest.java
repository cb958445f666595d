/*
 * Drives the three screens through Robolectric against the stub server's data. The tests check
 * what each screen shows, which activity each tap starts, and how the page viewer toggles the
 * bars. The helpers read text and image state from views, start activities with string extras, and
 * describe the next started activity as its short class name followed by chosen extras. That way
 * each check is a single string comparison.
 */
package com.zalnorel.e_paper.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalnorel.e_paper.R;
import com.zalnorel.e_paper.StubTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static android.view.View.SYSTEM_UI_FLAG_FULLSCREEN;
import static com.zalnorel.e_paper.constant.Constants.AUTO_HIDE_DELAY_MILLIS;
import static com.zalnorel.e_paper.constant.Constants.OFFSCREEN_PAGE_LIMIT;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J1 to J4: the module list, the module grid, the page viewer and its taps. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends StubTest {
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Joins a card's name and date with a space, giving for example "State 2026-12-15".
     */
    private static String card(View card) {
        return text(card, R.id.textView_module_moduleName) + " " + text(card, R.id.textView_module_date);
    }

    private static boolean hasBitmap(View view, int id) {
        return ((ImageView) view.findViewById(id)).getDrawable() instanceof BitmapDrawable;
    }

    private static String started(Activity activity, String... extras) {
        // Takes the next started intent off the shadow's queue, so each call sees a new one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getShortClassName drops the package, giving for example ".ui.MainActivity".
        String started = intent.getComponent().getShortClassName();
        for (String extra : extras) {
            started += " " + intent.getStringExtra(extra);
        }
        return started;
    }

    private static <T extends Activity> T start(Class<T> activity, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity);
        // Extras are read as name, value pairs, so their count must be even.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup runs create through resume, so onCreate's service call is already under way when
        // this returns.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    @Test
    public void launcherListsEveryModuleAndOpensAnIssue() throws Exception {
        // Starts whatever the manifest names as the launcher, so the test also checks which
        // activity that is.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.zalnorel.e_paper");
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        LinearLayout modules = activity.findViewById(R.id.linearLayout_modules);
        // Four children mean two modules, each with a title and a row.
        waitFor(() -> modules.getChildCount() == 4);
        RecyclerView main = (RecyclerView) modules.getChildAt(1);
        RecyclerView weekly = (RecyclerView) modules.getChildAt(3);
        // Rows fill in and load their thumbnails after the titles appear, so the test also waits
        // for the last row's card to get its image.
        waitFor(() -> weekly.getChildCount() == 1 && hasBitmap(weekly, R.id.imageView_module_thumbImage));
        assertEquals("Main", ((TextView) modules.getChildAt(0)).getText().toString());
        // Main has two issues in the stub data, and its second card is State.
        assertEquals(2, main.getChildCount());
        assertEquals("State 2026-12-15", card(main.getChildAt(1)));
        assertEquals("Weekly", ((TextView) modules.getChildAt(2)).getText().toString());
        assertEquals("Culture 2026-12-13", card(weekly.getChildAt(0)));

        // The intent carries the module, the name, the date and the thumbnail path that
        // ModuleDetailActivity loads as its header.
        main.getChildAt(1).performClick();
        assertEquals(".ui.ModuleDetailActivity Main State 2026-12-15 data/Main/State/2026-12-15/sd/1.png",
                started(activity, "Module", "ModuleName", "Date", "Url"));
    }

    private GridView openModule(String module) throws Exception {
        // Only the module varies; the other extras are those of the City issue.
        Activity activity = start(ModuleDetailActivity.class, "Module", module, "ModuleName", "City",
                "Date", "2026-12-15", "Url", "data/Main/City/2026-12-15/sd/1.png");
        GridView grid = activity.findViewById(R.id.gridView_moduleDetail);
        // The grid adapter and the header image both come from background work, so the test waits
        // for both.
        waitFor(() -> grid.getAdapter() != null && hasBitmap(activity.getWindow().getDecorView(), R.id.imageView_moduleDetail));
        return grid;
    }

    @Test
    public void gridListsTheIssuesNewestFirstAndOpensOneButStaysEmptyForAnUnknownModule() throws Exception {
        // An unknown module gets an empty list from the stub, so the grid simply has no items.
        assertEquals(0, openModule("Nowhere").getAdapter().getCount());
        GridView grid = openModule("Main");
        assertEquals(2, grid.getAdapter().getCount());
        // Position 0 is the newest issue, City of 2026-12-15.
        assertEquals("City 2026-12-15", card(grid.getAdapter().getView(0, null, grid)));
        grid.getAdapter().getView(1, null, grid).performClick();
        // Tapping the older issue opens the page viewer with that issue's date, 2026-12-14.
        assertEquals(".ui.MainActivity Main City 2026-12-14", started((Activity) grid.getContext(), "Module", "ModuleName", "Date"));
    }

    /** Opens an issue and waits until every page is past its SD and HD loads. */
    private List<Fragment> openIssue(String module, String moduleName, String date, int pageCount) throws Exception {
        MainActivity activity = start(MainActivity.class, "Module", module, "ModuleName", moduleName, "Date", date);
        ViewPager pager = activity.findViewById(R.id.viewPager_pages);
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        // The pager only creates fragments after the page list arrives, so the test waits for the
        // fragment count along with the loads.
        waitFor(() -> pages.size() == pageCount && pages.stream().allMatch(page ->
                page.getView().findViewById(R.id.progressBar_viewPageFragment).getVisibility() == View.GONE));
        assertEquals(pageCount, pager.getAdapter().getCount());
        // Confirms that the limit set in MainActivity.onCreate reached the pager.
        assertEquals(OFFSCREEN_PAGE_LIMIT, pager.getOffscreenPageLimit());
        return pages;
    }

    private static int imageWidth(Fragment page) {
        ImageView imageView = page.getView().findViewById(R.id.zoomImageView);
        // The width shows which image a page ended on: 60 for the stub's SD images and 240 for its
        // HD ones.
        return ((BitmapDrawable) imageView.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void pagesShowHdOverSdAndKeepSdWithoutHdAndHdWithoutSd() throws Exception {
        // Each of the three pages of Culture on 2026-12-13 covers one case: both images, SD only,
        // and HD only.
        List<Fragment> pages = openIssue("Weekly", "Culture", "2026-12-13", 3);
        // Each page is read as its section_state text followed by its image width.
        assertEquals("1 240", text(pages.get(0).getView(), R.id.section_state) + " " + imageWidth(pages.get(0)));
        // The second page has no HD image, so its SD image stays.
        assertEquals("0 60", text(pages.get(1).getView(), R.id.section_state) + " " + imageWidth(pages.get(1)));
        // The third page has an HD image but no SD one, and still ends on HD.
        assertEquals("1 240", text(pages.get(2).getView(), R.id.section_state) + " " + imageWidth(pages.get(2)));
    }

    @Test
    public void tapTogglesTheBarsAndShownBarsHideAgain() throws Exception {
        // A click on the first page's image is what toggles the bars.
        View page = openIssue("Main", "City", "2026-12-15", 3).get(0).getView().findViewById(R.id.zoomImageView);
        View decorView = page.getRootView();
        // The bars start out shown, so the first tap hides them.
        page.performClick();
        assertEquals(SYSTEM_UI_FLAG_FULLSCREEN, decorView.getSystemUiVisibility() & SYSTEM_UI_FLAG_FULLSCREEN);
        // The second tap shows them and posts the delayed hide.
        page.performClick();
        assertEquals(0, decorView.getSystemUiVisibility() & SYSTEM_UI_FLAG_FULLSCREEN);
        // Moving the looper clock forward by the delay runs the posted hide, so the bars are
        // hidden again without a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AUTO_HIDE_DELAY_MILLIS));
        assertEquals(SYSTEM_UI_FLAG_FULLSCREEN, decorView.getSystemUiVisibility() & SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
