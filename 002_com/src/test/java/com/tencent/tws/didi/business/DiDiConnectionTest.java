/*
 * Runs the taxi OpenAPI client classes against a local HTTP server seeded with three taxi
 * positions. The server's base URL reaches the client through the didi.api.url system property.
 * Each request is executed, then the main looper is idled until the result listener fires or ten
 * seconds pass. The parsed result is checked for nearby counts, server error codes, a refused
 * connection, and an order's state after cancelling.
 */
package com.tencent.tws.didi.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.didi.DidiOpenApiStandIn;

/** The OpenAPI client posts its form to the loopback stand-in and parses the answer. */
@RunWith(RobolectricTestRunner.class)
public class DiDiConnectionTest {
    private DidiOpenApiStandIn server;

    @Before
    public void setUp() throws Exception {
        // Two taxis sit near (22.54, 113.95) and one near (39.98, 116.30); the nearby counts of 2
        // and 1 below rely on this.
        server = new DidiOpenApiStandIn().addTaxi(22.541, 113.951).addTaxi(22.545, 113.948).addTaxi(39.98, 116.30).start();
        System.setProperty("didi.api.url", server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the property keeps one test's server URL from leaking into other tests.
        System.clearProperty("didi.api.url");
    }

    private static DiDiConnection.Result run(DiDiConnection connection) throws Exception {
        AtomicReference<DiDiConnection.Result> result = new AtomicReference<>();
        connection.setResultListener(new DiDiConnection.ResultListener() {
            @Override
            public void onFinished(DiDiConnection.Result resultData) {
                result.set(resultData);
            }

            @Override
            public void onCanceled() {
            }
        }).execute();
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            // Idling the main looper runs whatever was posted to it, so the listener can fire
            // inside this loop.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    @Test
    public void nearbyTaxisAreCountedAroundTheGivenPoint() throws Exception {
        // Numbers in the request JSON go out as form fields too.
        GetNearby.NearByResult shenzhen = (GetNearby.NearByResult) run(new GetNearby("{\"lat\":22.54,\"lng\":113.95}"));
        assertEquals(DiDiConnection.Result.ERRNO_SUCCEED, shenzhen.getErrno());
        assertEquals(2, shenzhen.getTaxiAmount());

        // The Beijing coordinates are sent as JSON strings rather than numbers and still count one
        // taxi.
        GetNearby.NearByResult beijing = (GetNearby.NearByResult) run(new GetNearby("{\"lat\":\"39.981\",\"lng\":\"116.301\"}"));
        assertEquals(1, beijing.getTaxiAmount());
    }

    @Test
    public void serverErrorAndNoServerAreReported() throws Exception {
        DiDiConnection.Result missing = run(new GetNearby("{\"lat\":22.54}"));
        assertEquals(101, missing.getErrno());
        assertEquals("missing lng", missing.getErrMsg());

        server.stop();
        // Binding port 0 and then closing the socket yields a local port with nothing listening,
        // so the request fails to connect.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        closed.close();
        System.setProperty("didi.api.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        assertEquals(DiDiConnection.Result.ERRNO_CONNECTION_ERROR, run(new GetNearby("{\"lat\":22.54,\"lng\":113.95}")).getErrno());
    }

    @Test
    public void cancelOrderSetsTheOrderStateToUserBroken() throws Exception {
        SubmitReq.SuccessInfo booked = (SubmitReq.SuccessInfo) run(new SubmitReq("{\"lat\":22.54,\"lng\":113.95,\"third_order_id\":\"w1\"}"));
        String order = "{\"order_id\":\"" + booked.mOrderID + "\"}";
        assertEquals(DiDiConnection.Result.ERRNO_SUCCEED, run(new CancelOrder(order)).getErrno());
        assertEquals(GetOrderDetail.RealtimeOrderInfo.STATE_USER_BROKEN,
                ((GetOrderDetail.RealtimeOrderInfo) run(new GetOrderDetail(order))).getState());

        // An order id the server never issued is answered with error 102.
        assertEquals(102, run(new CancelOrder("{\"order_id\":\"999\"}")).getErrno());
    }
}
