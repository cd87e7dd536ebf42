/*
 * Runs DrivingService directly with the extras that a committed order carries. One test polls the
 * application's sent broadcasts until the order-taken action appears. The other checks the restart
 * mode that onStartCommand returns. Each test calls onDestroy itself once it is done.
 */
package com.zenvorio.carlife.driving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import com.zenvorio.carlife.Backend;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrivingServiceTest {
	@Test
	public void reportsWhenTheOrderIsTaken() throws Exception {
		Backend.start();
		// the extras DrivingNewActivity puts after a committed order; DJ9001's driver has taken it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrivingService.class)
				.putExtra("orderID", "DJ9001").putExtra("token", "TDJ9001").putExtra("companyName", "e代驾")
				.putExtra("city", "深圳").putExtra("userID", "10001").putExtra("phone", "13800000001")
				.putExtra("readyTime", "5分钟");
		// create() and then startCommand(0, 1) run onCreate and onStartCommand with this intent,
		// so the service starts its checks on order DJ9001.
		DrivingService service = Robolectric.buildService(DrivingService.class, intent).create().startCommand(0, 1).get();
		boolean taken = false;
		// the service asks every 5 seconds
		for (int i = 0; i < 60 && !taken; i++) {
			Thread.sleep(200);
			Backend.settle(200);
			List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
			for (Intent b : sent) {
				// getBroadcastIntents holds every broadcast sent so far, and the |= keeps taken
				// true once any round has found a match.
				taken |= "btbo.driving.new.order.success".equals(b.getAction());
			}
		}
		service.onDestroy();
		assertTrue(taken);
	}

	@Test
	public void aRestartAfterTheSystemStopsItGetsTheOrderAgain() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrivingService.class)
				.putExtra("orderID", "DJ9001").putExtra("phone", "13800000001");
		// Only create() runs here. onStartCommand is then called by hand so that its return value
		// can be checked.
		DrivingService service = Robolectric.buildService(DrivingService.class, intent).create().get();
		// not sticky, which would restart it with a null intent
		assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(intent, 0, 1));
		service.onDestroy();
	}
}
