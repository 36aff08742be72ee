/*
 * Runs the city and home loaders against a one-answer HTTP server to pin down what they report in
 * two cases: a status row beside item rows, and an answer that breaks partway. Each test points
 * the API URL at its own server and starts the loader. It then lets settle() deliver onEnd and
 * compares what onEnd recorded in the shared fields.
 */
package com.dorvaza.asyncTasks;

import static org.junit.Assert.assertEquals;

import com.dorvaza.interfaces.CityListener;
import com.dorvaza.interfaces.HomeListener;
import com.dorvaza.item.ItemCity;
import com.dorvaza.item.ItemOnDemandCat;
import com.dorvaza.item.ItemRadio;
import com.dorvaza.onlineradio.Host;
import com.dorvaza.utils.JSONParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import okhttp3.FormBody;

/** The rules that the loaders rest on, against a server that gives a fixed answer. */
public class LoaderTest extends Host {

    /**
     * Slots for onEnd's success, serverSuccess and message, joined with "|" so one comparison
     * checks all three; a slot onEnd never sets stays null.
     */
    private final String[] ended = new String[3];
    /**
     * Every row handed to onEnd, typed Object so cities and stations fit in one list; JUnit builds
     * a new instance per test, so it starts empty.
     */
    private final ArrayList<Object> items = new ArrayList<>();

    private HttpServer answer(String body) throws IOException {
        HttpServer fixed = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path gets the same body, whatever the request posts.
        fixed.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is counted in UTF-8 bytes, not characters, so a non-ASCII body is sent
            // whole.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        fixed.start();
        // Replaces the URL that Host set, so the loaders post here instead; Host clears the
        // property after each test.
        System.setProperty(JSONParser.API_URL_PROPERTY, "http://127.0.0.1:" + fixed.getAddress().getPort() + "/");
        return fixed;
    }

    @Test
    public void statusRowsStandApartFromItemRows() throws IOException {
        HttpServer fixed = answer("{\"ONLINE_RADIO\":[{\"cid\":\"1\",\"city_name\":\"Porto\",\"city_tagline\":\"t\"},"
                + "{\"success\":\"0\",\"msg\":\"Partial list\"}]}");
        new LoadCity(new CityListener() {
            public void onStart() {
            }

            public void onEnd(String success, String serverSuccess, String message, ArrayList<ItemCity> arrayList) {
                ended[0] = success;
                ended[1] = serverSuccess;
                ended[2] = message;
                items.addAll(arrayList);
            }
        }, new FormBody.Builder().build()).execute();
        // The request already ran at execute(); onEnd only arrives once the main looper runs here.
        settle();
        fixed.stop(0);
        // Expects the loader's own success "1" beside the server's "0" and the message taken from
        // the status row.
        assertEquals("1|0|Partial list", String.join("|", ended));
        assertEquals("Porto", ((ItemCity) items.get(0)).getName());
    }

    @Test
    public void aBrokenAnswerGivesZeroWithWhatWasReadSoFar() throws IOException {
        HttpServer fixed = answer("{\"ONLINE_RADIO\":{\"featured_list\":[{\"id\":\"1\",\"radio_name\":\"Fado\",\"radio_url\":\"u\","
                + "\"radio_frequency\":\"f\",\"video_thumbnail_b\":\"i\",\"views\":\"1\",\"cid\":\"1\",\"city_name\":\"c\","
                + "\"language_name\":\"l\",\"radio_description\":\"d\",\"is_favorite\":false}]}}");
        new LoadHome(new HomeListener() {
            public void onStart() {
            }

            public void onEnd(String success, ArrayList<ItemRadio> featured, ArrayList<ItemRadio> mostViewed, ArrayList<ItemOnDemandCat> categories) {
                ended[0] = success;
                items.addAll(featured);
                items.addAll(mostViewed);
            }
        }, new FormBody.Builder().build()).execute();
        settle();
        fixed.stop(0);
        assertEquals("0", ended[0]);
        assertEquals("Fado", ((ItemRadio) items.get(0)).getRadioName());
        assertEquals(1, items.size());
    }
}
