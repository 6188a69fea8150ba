package com.dalrora.info;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.dalrora.DalroraTestApplication;
import com.dalrora.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** Phone contacts read from the contacts provider and grouped by the initial of their names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DalroraTestApplication.class)
public class ContactQueryTest {

    /** The phone's contacts: name and mobile number rows. */
    public static class ContactsProvider extends ContentProvider {
        static String lastSelection;
        static String[] lastArgs;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            lastSelection = selection;
            lastArgs = selectionArgs;
            MatrixCursor cursor = new MatrixCursor(projection);
            String[][] rows = { { "1", "张三", "13800000001" }, { "2", "李四", "13800000002" },
                    { "3", "赵六", "13800000003" }, { "4", "Amy", "13800000004" }, { "5", "", "13800000005" } };
            for (String[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Contacts of which one has no display name. */
    public static class UnnamedContactsProvider extends ContactsProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] { "1", "张三", "13800000001" });
            cursor.addRow(new Object[] { "2", null, "13800000002" });
            return cursor;
        }
    }

    @Before
    public void setUp() {
        TestSupport.initAppContext();
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
    }

    @Test
    public void contactsAreGroupedByTheInitialOfTheirNames() {
        ContactQuery query = new ContactQuery();
        query.setSortByName(true);
        ArrayList<InfoEntityGroup<String, Contact>> groups = query.getGroupsByContactName();

        ArrayList<String> titles = new ArrayList<String>();
        for (InfoEntityGroup<String, Contact> group : groups) titles.add(group.getTitle());
        assertEquals(Arrays.asList("", "A", "L", "Z"), titles);
        assertEquals("13800000005", groups.get(0).getItems().get(0).getPhoneNumber());
        assertEquals("Amy", groups.get(1).getItems().get(0).getName());
        assertEquals("李四", groups.get(2).getItems().get(0).getName());
        assertEquals(2, groups.get(3).getItems().size());
    }

    @Test
    public void contactWithoutANameIsSortedIntoTheEmptyGroup() {
        Robolectric.setupContentProvider(UnnamedContactsProvider.class, ContactsContract.AUTHORITY);
        ContactQuery query = new ContactQuery();
        query.setSortByName(true);
        ArrayList<InfoEntityGroup<String, Contact>> groups = query.getGroupsByContactName();

        assertEquals(2, groups.size());
        assertEquals("13800000002", groups.get(0).getItems().get(0).getPhoneNumber());
    }

    @Test
    public void filtersAreSentAsSelectionArguments() {
        ContactQuery query = new ContactQuery();
        query.setNameContains("张");
        query.setPhoneNumberContains("138");
        query.getItems();
        assertEquals("display_name LIKE ? AND data1 LIKE ? AND mimetype = ? AND data2 = ?", ContactsProvider.lastSelection);
        assertEquals(Arrays.asList("%张%", "%138%", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, String.valueOf(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)),
                Arrays.asList(ContactsProvider.lastArgs));
    }
}
