/*
 * Tests XYFunction under Robolectric against one local XYBackend, with TestMi replacing the
 * MiCommplatform singleton so each test chooses the login, pay and exit codes. Game records the
 * last thing it heard and checks that it heard it on the main looper; await pumps that looper
 * until something arrives.
 */
package com.xy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import com.xiaomi.gamecenter.sdk.*;
import com.xiaomi.gamecenter.sdk.entry.*;
import com.xy.backend.XYBackend;
import com.xy.mid_common.bean.XYUserInfo;
import com.xy.mid_common.callback.*;
import com.xy.mid_common.config.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class XYFunctionTest {

    /** Mi's stand-in with a test's answers; loginCode null keeps its own. */
    static class TestMi extends MiCommplatform {
        Integer loginCode;
        String session = "s1";
        int payCode, exitCode = 10001;
        MiBuyInfo bought;

        TestMi() {
            // Each test gets a new TestMi, so from then on getInstance returns that test's object.
            instance = this;
        }

        @Override
        public void miLogin(Activity activity, OnLoginProcessListener listener) {
            if (loginCode == null) {
                // This is MiCommplatform's own login, which answers -102 until onUserAgreed has
                // run.
                super.miLogin(activity, listener);
            } else {
                listener.finishLoginProcess(loginCode, new MiAccountInfo("42", session, "小米玩家"));
            }
        }

        @Override
        public void miUniPay(Activity activity, MiBuyInfo miBuyInfo, OnPayProcessListener listener) {
            bought = miBuyInfo;
            listener.finishPayProcess(payCode);
        }

        @Override
        public void miAppExit(Activity activity, OnExitListner listener) {
            listener.onExit(exitCode);
        }
    }

    static class Game implements UserListener, MidCallback {
        String heard;

        void hear(String what) {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            heard = what;
        }

        public void loginSuccess(XYUserInfo user) {
            hear("loginSuccess " + user.nickname() + " " + user.xyuid() + " " + user.token() + " " + user.overtime());
        }

        public void loginFail(int code, String msg) {
            hear("loginFail " + code + " " + msg);
        }

        public void logout() {
            hear("logout");
        }

        public void onSuccess(Bundle data) {
            // Absent keys read as 0 and null, so an empty Bundle is heard as "onSuccess 0 null".
            hear("onSuccess " + data.getInt("code") + " " + data.getString("msg"));
        }

        public void onFail(int code, String msg) {
            hear("onFail " + code + " " + msg);
        }
    }

    /** What the game hears next, while the main looper runs. */
    static String await(Game game) throws InterruptedException {
        // Waits up to 500 rounds of 10 ms each (about 5 seconds), idling the main looper every
        // round so posted callbacks run. Returns null if nothing arrives.
        for (int i = 0; i < 500 && game.heard == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String heard = game.heard;
        // Clearing heard makes the next await wait for a new result instead of returning this one.
        game.heard = null;
        return heard;
    }

    private static XYBackend backend;
    private TestMi mi = new TestMi();
    private XYFunction function = new XYFunction();
    private Game game = new Game();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Only the first test starts the server. serverUrl is set every time because it is a
        // shared static.
        if (backend == null) {
            backend = new XYBackend(0);
        }
        XyConfig.serverUrl = backend.url;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        function.setUserListener(game);
    }

    private String login(Integer miCode) throws InterruptedException {
        mi.loginCode = miCode;
        function.login(activity);
        // Right after login returns, the latest dialog must be a ProgressDialog that is no longer
        // showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return await(game);
    }

    private String recharge(int miCode) throws InterruptedException {
        PayInfo payInfo = new PayInfo();
        payInfo.money = "6";
        payInfo.serverId = "3";
        mi.payCode = miCode;
        function.recharge(activity, payInfo, game);
        return await(game);
    }

    @Test
    public void startUpThenLoginGivesTheBackendAccount() throws Exception {
        // Before init and onCreate, MiCommplatform's login gives -102, which the game hears as -1;
        // after them, the same call succeeds.
        assertEquals("loginFail -1 小米登录失败", login(null));
        function.initApplication(activity.getApplication());
        function.init(activity, game);
        assertEquals("onSuccess 0 null", await(game));
        function.onCreate(activity, null);
        // The expected answer has the nickname "mi_" plus the uid, a 36-character xyuid and token,
        // and a ten-digit overtime in epoch seconds.
        assertTrue(login(null).matches("loginSuccess mi_\\d+ [0-9a-f-]{36} [0-9a-f-]{36} \\d{10}"));
    }

    @Test
    public void loginFailuresTellWhichStageFailed() throws Exception {
        assertEquals("loginFail -1 小米登录取消", login(-12));
        assertEquals("loginFail -1 小米登录操作正在进行中", login(-18006));
        assertEquals("loginFail -1 小米登录失败", login(7));
        mi.session = "";
        // Here Mi succeeds, but the backend drops the empty session value and refuses the login,
        // which the game hears as -3.
        assertEquals("loginFail -3 登录失败", login(0));
    }

    @Test
    public void logoutTellsTheGame() {
        function.logout(activity);
        assertEquals("logout", game.heard);
    }

    @Test
    public void rechargePaysTheBackendOrderAndMapsFailures() throws Exception {
        // Recharging before any login fails at the order stage with -101.
        assertEquals("onFail -101 获取支付参数失败", recharge(0));
        login(0);
        assertEquals("onSuccess 0 购买成功", recharge(0));
        // The backend's orderId is a dashless UUID of 32 characters, and it must reach Mi as
        // cpOrderId.
        assertEquals(32, mi.bought.cpOrderId.length());
        assertEquals("{\"plat_id\":\"12053246\",\"gid\":\"1240\",\"sid\":\"3\"}", mi.bought.cpUserInfo);
        assertEquals(6, mi.bought.amount);
        // Mi code -18003 and code -18006 both map to -102 with different messages, and -18004 maps
        // to -103.
        assertEquals("onFail -102 购买失败", recharge(-18003));
        assertEquals("onFail -103 取消购买", recharge(-18004));
        assertEquals("onFail -102 购买正在进行中", recharge(-18006));
    }

    @Test
    public void roleReportsReachTheBackend() throws Exception {
        RoleInfo role = new RoleInfo();
        role.roleId = "r1";
        role.roleName = "勇者";
        role.roleLevel = role.serverId = "3";
        // Each report runs on its own thread, so arrival order varies; the TreeSet sorts the
        // reports before comparing.
        function.createRoleInfo(activity, role);
        function.loadGameInfo(activity, role);
        function.upgradeRoleInfo(activity, role);
        while (backend.roles.size() < 3) {
            Thread.sleep(10);
        }
        String values = ", gid=1240, roleId=r1, roleLevel=3, roleName=勇者, serverId=3}";
        assertEquals("[{event=create" + values + ", {event=enter" + values + ", {event=upgrade" + values + "]",
                new TreeSet<>(backend.roles).toString());
    }

    @Test
    public void backKeyExitsOnlyWhenThePlayerConfirms() {
        // Exit code 10002 must leave the activity running, while 10001 finishes it without killing
        // the process.
        mi.exitCode = 10002;
        assertFalse(function.onKeyDown(activity, KeyEvent.KEYCODE_BACK, null));
        assertFalse(activity.isFinishing());
        mi.exitCode = 10001;
        assertFalse(function.onKeyDown(activity, KeyEvent.KEYCODE_BACK, null));
        assertTrue(activity.isFinishing() && !ShadowProcess.wasKilled(Process.myPid()));
        // The flag stays set as a static after this test. A new activity is needed because the old
        // one is already finishing.
        ChannelConfig.isMultiProcessExit = true;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        function.onKeyDown(activity, KeyEvent.KEYCODE_BACK, null);
        assertTrue(activity.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
    }
}
