/*
 * Two fragments that no screen creates are each attached to a bare FragmentActivity and fed the
 * lists from a live index_add request, and the screens their taps start are then followed. attach
 * stores its activity in the shared host field, which Flow.next(host) reads, so attach must run
 * before any Flow.next(host), and a second attach replaces the first host. The data comes from one
 * DataRequest whose callback fills an array that Flow.until polls, so indexAdd blocks until the
 * answer is in. Every test runs under the Flow.overHttps rule and starts with the app status set
 * to STATUS_NORMAL.
 */
package com.melvero.oilonlineconsumer.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.integration.status.AppStatusConstant;
import com.melvero.oilonlineconsumer.integration.status.AppStatusManager;
import com.melvero.oilonlineconsumer.main.OilofferActivity;
import com.melvero.oilonlineconsumer.main.OilofferSucessActivity;
import com.melvero.oilonlineconsumer.main.RefineryListActivity;
import com.melvero.oilonlineconsumer.main.bean.DataBean;
import com.melvero.oilonlineconsumer.main.protocol.DataR;
import com.melvero.oilonlineconsumer.main.protocol.DataRequest;
import com.melvero.oilonlineconsumer.main.protocol.DataRequestBean;
import com.melvero.oilonlineconsumer.user.ConsumerLogin;
import com.valvitec.wzframe.network.HttpCallback;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The buyers' needs and the refineries, fragments nothing creates; the host hands them
 * the lists of index_add, as the home page does with its own blocks.
 */
@RunWith(RobolectricTestRunner.class)
public class RefineryNeedTest {

    /**
     * The activity from the latest attach; the screens its fragment starts are read from it.
     */
    private FragmentActivity host;

    @Rule
    public final TestRule https = Flow.overHttps();

    /**
     * The status lives in a shared singleton, so it is set before every test rather than left as
     * another test ended it.
     */
    @Before
    public void launched() {
        AppStatusManager.getInstance().setAppStatus(AppStatusConstant.STATUS_NORMAL);
    }

    @Test
    public void quoteOnNeed() {
        // The buyer is logged in before the fragment exists, so the offer screen below is reached
        // as a logged-in user.
        ConsumerLogin.login("13800000061");
        // attach commits now, so the fragment's view exists when setData fills it on the next
        // line.
        RequirementsFragment needs = attach(new RequirementsFragment());
        needs.setData(indexAdd().getNeed());
        ListView rows = (ListView) needs.getView().findViewById(R.id.lv_mainmgr_requirements);
        // three needs and the footer
        assertEquals(4, rows.getCount());
        // getView with a null convertView builds a fresh row 0, and Flow.texts joins its texts
        // with " | ".
        assertEquals("0#柴油(国VI) | 200 | 山东青岛", Flow.texts(rows.getAdapter().getView(0, null, rows)));

        // Row 1, the second need, is the one offered on, and its own offer button is what starts
        // the offer screen.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.iv_mainmgr_requirements_offer).performClick();
        Activity offer = Flow.next(host);
        assertTrue(offer instanceof OilofferActivity);
        assertTrue(Flow.texts(offer), Flow.texts(offer).contains("92#汽油(国VI) | 86吨 | 河北石家庄"));
        ((EditText) offer.findViewById(R.id.et_mainmgr_offer_des)).setText("东港油库自提，三日内可装车");
        offer.findViewById(R.id.btn_mainmgr_offer_submit).performClick();
        // With only the description filled, the submit stops at this toast and starts nothing, so
        // the next activity read from offer is the success screen.
        assertEquals("报价金额不能为空！", ShadowToast.getTextOfLatestToast());

        ((EditText) offer.findViewById(R.id.et_mainmgr_offer_price)).setText("7150");
        offer.findViewById(R.id.btn_mainmgr_offer_submit).performClick();
        // Once a price is set, the same button starts the success screen, which repeats the need,
        // the price and the description.
        Activity done = Flow.next(offer);
        assertTrue(done instanceof OilofferSucessActivity);
        assertTrue(Flow.texts(done), Flow.texts(done).contains("92#汽油(国VI) | 86吨 | 河北石家庄 | 7150 | 东港油库自提，三日内可装车"));
    }

    @Test
    public void refineryProducts() {
        RefineryFragment refineries = attach(new RefineryFragment());
        refineries.setData(indexAdd().getCompany());
        AdapterView<?> grid = (AdapterView<?>) refineries.getView().findViewById(R.id.gv_mainmgr_refinery);
        assertEquals(4, grid.getAdapter().getCount());
        assertTrue(Flow.texts(grid.getAdapter().getView(0, null, grid)).contains("东港石化"));

        // The view is null and position and id are both 0, so this clicks the first refinery.
        grid.performItemClick(null, 0, 0);
        Activity list = Flow.next(host);
        assertTrue(list instanceof RefineryListActivity);
        final ListView rows = (ListView) list.findViewById(R.id.lv_mainmgr_category_list);
        // The refinery's products arrive by request, so the wait lasts until the list holds its
        // two rows.
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return rows.getAdapter().getCount() == 2;
            }
        }));
        assertTrue(Flow.texts(list).contains("东港石化"));
        assertTrue(Flow.texts(rows.getAdapter().getView(1, null, rows)).contains("92#汽油(国VI)"));

        // a refinery with nothing on sale: the empty view instead of the list
        grid.performItemClick(null, 3, 3);
        final Activity none = Flow.next(host);
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                // The list's layout being hidden is the sign that the empty answer has arrived.
                return none.findViewById(R.id.fl_mainmgr_category_layout).getVisibility() == View.GONE;
            }
        }));
        assertTrue(Flow.texts(none).contains(none.getString(R.string.mainmgr_category_nodate)));
    }

    private <T extends Fragment> T attach(T fragment) {
        host = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow runs the transaction at once, so getView() is not null when attach returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** What the home page's index_add answers: its lists for the host to hand on. */
    private static DataBean indexAdd() {
        // The anonymous callback cannot assign a local variable, so it writes into this one-slot
        // array instead.
        final DataR[] r = new DataR[1];
        new DataRequest(PublicMgr.getInstance().getNetQueue(), new HttpCallback() {
            public void onStartRequest(String strType, int nKey) {
            }

            public void onCancelRequest() {
            }

            // The answer arrives as Object and is taken as a DataR; the other callbacks leave r[0]
            // null.
            public void onFinish(String strType, int nKey, Object result) {
                r[0] = (DataR) result;
            }

            public boolean onRequestErr(String strType, int nKey, int nErrCode, String strErr) {
                return false;
            }
        }, new DataRequestBean(), "index_add", 1).run();
        // If the request never finishes, r[0] stays null, Flow.until returns false and the
        // assertion fails before getContent is reached.
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return r[0] != null;
            }
        }));
        return r[0].getContent();
    }
}
