/*
 * Plays a full session against a local XYBackend: init, onCreate, login, the three role reports, a
 * recharge, the back key and logout. It prints what the game hears after each step.
 */
package com.xy;

import static com.xy.XYFunctionTest.await;

import android.app.Activity;
import android.view.KeyEvent;

import com.xy.XYFunctionTest.Game;
import com.xy.backend.XYBackend;
import com.xy.mid_common.config.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Plays the game's part (see README.md). */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() throws Exception {
        XYBackend backend = new XYBackend(0);
        XyConfig.serverUrl = backend.url;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XYFunction function = new XYFunction();
        Game game = new Game();
        function.setUserListener(game);
        RoleInfo role = new RoleInfo();
        // System properties let a run change the role and payment values; the literals are the
        // defaults.
        role.roleId = System.getProperty("roleId", "10001");
        role.roleName = System.getProperty("roleName", "勇者");
        role.roleLevel = System.getProperty("roleLevel", "1");
        PayInfo payInfo = new PayInfo();
        payInfo.money = System.getProperty("money", "6");
        // The role reports and the order share one serverId.
        payInfo.serverId = role.serverId = System.getProperty("serverId", "1");

        function.initApplication(activity.getApplication());
        function.init(activity, game);
        System.out.println(await(game));
        function.onCreate(activity, null);
        function.login(activity);
        System.out.println(await(game));
        function.createRoleInfo(activity, role);
        function.loadGameInfo(activity, role);
        function.upgradeRoleInfo(activity, role);
        function.recharge(activity, payInfo, game);
        System.out.println(await(game));
        // Role reports have no callback, so the test polls the backend's list until all three
        // reports have arrived.
        while (backend.roles.size() < 3) {
            Thread.sleep(10);
        }
        System.out.println("backend kept roles: " + backend.roles);
        // A null KeyEvent is passed, so onKeyDown receives only the key code.
        System.out.println("onKeyDown: " + function.onKeyDown(activity, KeyEvent.KEYCODE_BACK, null)
                + ", activity finishing: " + activity.isFinishing());
        function.logout(activity);
        System.out.println(game.heard);
    }
}
