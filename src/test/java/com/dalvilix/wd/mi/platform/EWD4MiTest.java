/*
 * Robolectric tests of the account-only activity: a login result of LOGIN_SUCCESS keeps it open,
 * any other code makes it quit through the SDK and finish, and back finishes it too.
 */
package com.dalvilix.wd.mi.platform;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalvilix.wd.WdSDKProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EWD4MiTest extends HostTest {

    @Test
    public void signedInLoginKeepsItRunningAndAnyOtherResultQuits() {
        EWD4Mi signedIn = Robolectric.buildActivity(EWD4Mi.class).setup().get();
        // From here, new activities get a login code other than LOGIN_SUCCESS; signedIn was built
        // before the change.
        WdSDKProxy.$().setLoginCode(300);
        try {
            EWD4Mi refused = Robolectric.buildActivity(EWD4Mi.class).setup().get();

            assertFalse(signedIn.isFinishing());
            assertTrue(refused.isFinishing());
            assertTrue(log().contains("WdSDKProxy: onQuitGame [" + refused + "]"));
        } finally {
            // Restored in finally so that later tests log in successfully even if an assertion
            // fails.
            WdSDKProxy.$().setLoginCode(WdSDKProxy.LOGIN_SUCCESS);
        }
    }

    @Test
    public void backQuits() {
        EWD4Mi activity = Robolectric.buildActivity(EWD4Mi.class).setup().get();

        activity.onBackPressed();

        assertTrue(activity.isFinishing());
    }
}
