package com.dalrora.serialization;

import com.dalrora.DalroraTestApplication;
import com.dalrora.service.ResponseParser;
import com.dalrora.service.encoding.JsonEncoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Objects to JSON and back, as request bodies, responses and settings use it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DalroraTestApplication.class)
public class JsonSerializationTest {

    public enum Status { ACTIVE, CLOSED }

    public static class Item {
        public String name;
        public double price;

        public Item() { }

        Item(String name, double price) {
            this.name = name;
            this.price = price;
        }
    }

    public static class Order {
        public static final String KIND = "order";
        public long id;
        public boolean paid;
        public String note;
        public Status status;
        public Date created;
        public Item gift;
        public ArrayList<Item> items;
        public int[] quantities;
    }

    @Test
    public void objectGraphSurvivesARoundTrip() throws Exception {
        Order order = new Order();
        order.id = 152053518402100L;
        order.paid = true;
        order.note = null;
        order.status = Status.CLOSED;
        order.created = new Date(1425780000000L);
        order.gift = new Item("贺卡", 0);
        order.items = new ArrayList<Item>(Arrays.asList(new Item("口红", 199.5), new Item("香水", 520)));
        order.quantities = new int[] { 1, 2 };

        JSONObject json = (JSONObject) new JsonSerializer().convertToJson(order);
        assertEquals("/Date(1425780000000)/", json.getString("created"));
        assertEquals("CLOSED", json.getString("status"));
        assertTrue(json.isNull("note"));
        assertTrue(!json.has("KIND"));
        assertEquals(2, json.getJSONArray("items").length());

        Order copy = (Order) new JsonDeserializer(new JsonDateParser()).convertFromJson(new JSONObject(json.toString()), Order.class);
        assertEquals(152053518402100L, copy.id);
        assertTrue(copy.paid);
        assertNull(copy.note);
        assertEquals(Status.CLOSED, copy.status);
        assertEquals(order.created, copy.created);
        assertEquals("贺卡", copy.gift.name);
        assertEquals(2, copy.items.size());
        assertEquals("香水", copy.items.get(1).name);
        assertEquals(199.5, copy.items.get(0).price, 0);
        assertEquals(2, copy.quantities[1]);
    }

    @Test
    public void arraysBecomeListsAndTextValuesAreConverted() throws Exception {
        JSONArray array = new JSONArray("[{\"name\":\"a\",\"price\":\"12.5\",\"extra\":1},{\"name\":\"b\"}]");
        @SuppressWarnings("unchecked")
        List<Item> items = (List<Item>) new JsonDeserializer(new JsonDateParser()).convertFromJson(array, Item.class);
        assertEquals(2, items.size());
        assertEquals(12.5, items.get(0).price, 0);
        assertEquals("b", items.get(1).name);
        assertEquals(0, items.get(1).price, 0);
    }

    @Test
    public void dateParserReadsTheServiceFormats() throws Exception {
        JsonDateParser parser = new JsonDateParser();
        assertEquals(new Date(1425780000000L), parser.parse("/Date(1425780000000+0800)/"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        assertEquals(format.parse("2015-03-08 10:20:30"), parser.parse("2015-03-08 10:20:30"));
        assertEquals(format.parse("2015-03-08 00:00:00"), parser.parse("2015-03-08"));
    }

    @Test
    public void encoderWritesMapsAsJsonBodies() throws Exception {
        LinkedHashMap<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("uid", 7);
        body.put("tags", Arrays.asList("x", "y"));
        JsonEncoder encoder = new JsonEncoder();
        JSONObject sent = new JSONObject(encoder.encode(body));
        assertEquals(7, sent.getInt("uid"));
        assertEquals("y", sent.getJSONArray("tags").getString(1));
        assertEquals("application/json;charset=utf-8", encoder.getContentType());
    }

    @Test
    public void responseTextIsCleanedAndConvertedToTheResponseType() throws Exception {
        assertEquals(42, ResponseParser.parseResponseText("\uFEFF4\r\n2", Integer.class));
        assertEquals(Boolean.TRUE, ResponseParser.parseResponseText("true", Boolean.class));
        assertEquals("plain", ResponseParser.parseResponseText("plain", String.class));
    }
}
