package com.dalrora.controls;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dalrora.BaseActivity;
import com.dalrora.DalroraTestApplication;
import com.dalrora.R;
import com.dalrora.StorageSize;
import com.dalrora.TestSupport;
import com.dalrora.info.Contact;
import com.dalrora.info.InfoEntityGroup;
import com.dalrora.itemscontrol.IItemsControlSectionDataSource;
import com.dalrora.itemscontrol.StackLayout;
import com.dalrora.itemscontrol.VirtualizingLayout;
import com.dalrora.preview.ImagePreview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The framework's controls on a screen: lists bound to items and sections, tabs, buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DalroraTestApplication.class)
public class ControlsTest {
    private Activity activity;

    @Before
    public void setUp() {
        TestSupport.initAppContext();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void layOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void listBoxShowsItsItemsOrItsEmptyMessage() {
        ListBox listBox = new ListBox(activity);
        activity.setContentView(listBox);
        listBox.setEmptyMessage("暂无数据");
        listBox.setEmptyImageResourceId(R.drawable.pull_down_arrow);
        final Object[] clicked = new Object[1];
        listBox.setOnItemClickListener(new OnListBoxItemClickListener() {
            @Override
            public void onItemClick(ListBox box, Object data, View view) {
                clicked[0] = data;
            }
        });
        listBox.setItems(new ArrayList<Object>(Arrays.asList("周一", "周二", "周三")));
        layOut();
        assertEquals(View.GONE, listBox.findViewById(R.id.emptyContainer).getVisibility());
        ListAdapter adapter = listBox.getListView().getAdapter();
        assertEquals(3, adapter.getCount());
        View cell = adapter.getView(1, null, listBox.getListView());
        assertTrue(cell instanceof ListBoxTextCell);
        assertEquals("周二", ((TextView) cell.findViewById(R.id.textView)).getText().toString());
        shadowOf(listBox.getListView()).performItemClick(2);
        assertEquals("周三", clicked[0]);

        listBox.setItems(new ArrayList<Object>());
        assertEquals(View.VISIBLE, listBox.findViewById(R.id.emptyContainer).getVisibility());
        assertEquals("暂无数据", ((TextView) listBox.findViewById(R.id.emptyMessageTextView)).getText().toString());
    }

    @Test
    public void listBoxShowsSectionsThatCanBeCollapsed() {
        InfoEntityGroup<String, Contact> l = new InfoEntityGroup<String, Contact>();
        l.setTitle("L");
        l.setItems(new ArrayList<Contact>(Arrays.asList(new Contact())));
        InfoEntityGroup<String, Contact> z = new InfoEntityGroup<String, Contact>();
        z.setTitle("Z");
        z.setItems(new ArrayList<Contact>(Arrays.asList(new Contact(), new Contact())));
        ListBox listBox = new ListBox(activity);
        activity.setContentView(listBox);
        listBox.setItems(new ArrayList<Object>(Arrays.asList(l, z)));
        layOut();

        ListAdapter adapter = listBox.getListView().getAdapter();
        assertEquals(5, adapter.getCount());
        View header = adapter.getView(2, null, listBox.getListView());
        assertEquals("Z", ((TextView) header.findViewById(R.id.textView)).getText().toString());

        listBox.toggleSection(z);
        assertEquals(3, listBox.getListView().getAdapter().getCount());
    }

    private static IItemsControlSectionDataSource section(final String title, int count) {
        final ArrayList<String> items = new ArrayList<String>();
        for (int i = 0; i < count; i++) items.add(title + i);
        return new IItemsControlSectionDataSource() {
            public Object getTitle() { return title; }
            public List getItems() { return items; }
        };
    }

    @Test
    public void itemsControlShowsTheItemAtTheViewportTopAfterASectionAboveIsExpanded() {
        com.dalrora.itemscontrol.ItemsControl control = new com.dalrora.itemscontrol.ItemsControl(activity);
        control.setLayout(new StackLayout(activity));
        activity.setContentView(control);
        IItemsControlSectionDataSource a = section("a", 5), b = section("b", 40);
        control.setItems(new ArrayList<Object>(Arrays.asList(a, b)));
        layOut();
        control.toggleSection(a);
        VirtualizingLayout layout = control.getLayout();
        // scrolled down into b, then a is expanded again above it, moving b down by a's 5 items
        ((View) layout.getParent()).scrollTo(0, layout.getLayoutItem(b.getItems().get(20)).top);
        control.toggleSection(a);
        assertTrue("b15 at the viewport top has no cell", layout.getLayoutItem(b.getItems().get(15)).cell != null);
    }

    @Test
    public void tabControlSwitchesPagesFromItsHeaders() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.zsb_headerLocation, "top")
                .addAttribute(R.attr.zsb_divideHeaderItemsEqually, "true")
                .build();
        TabControl tabs = new TabControl(activity, attrs);
        TextView firstHeader = new TextView(activity);
        firstHeader.setText("推荐");
        TextView secondHeader = new TextView(activity);
        secondHeader.setText("关注");
        tabs.addView(firstHeader);
        tabs.addView(new TextView(activity));
        tabs.addView(secondHeader);
        tabs.addView(new TextView(activity));
        tabs.onFinishInflate();
        activity.setContentView(tabs);
        final int[] selected = { -1 };
        tabs.setOnItemSelectedListener(new TabControlOnItemSelectedListener() {
            @Override
            public void onItemSelect(int itemIndex) {
                selected[0] = itemIndex;
            }
        });
        layOut();
        assertEquals(0, tabs.getSelectedIndex());

        View secondButton = secondHeader;
        while (!(secondButton instanceof TabControlButton)) secondButton = (View) secondButton.getParent();
        secondButton.performClick();
        assertEquals(1, tabs.getSelectedIndex());
        assertEquals(1, selected[0]);
        assertEquals(2, tabs.getHeaders().size());
    }

    @Test
    public void tabControlShowsHeadersOnTheRight() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.zsb_headerLocation, "right")
                .build();
        TabControl tabs = new TabControl(activity, attrs);
        tabs.addView(new TextView(activity));
        tabs.addView(new TextView(activity));
        tabs.onFinishInflate();
        activity.setContentView(tabs);
        layOut();
        assertEquals(0, tabs.getSelectedIndex());
    }

    @Test
    public void imageButtonAndPlaceholderShowWhatTheyAreGiven() {
        ImageButton button = new ImageButton(activity);
        ColorDrawable normal = new ColorDrawable(0xFF999999);
        ColorDrawable selected = new ColorDrawable(0xFFE93B39);
        button.setImageDrawable(normal);
        button.setSelectedImageDrawable(selected);
        button.setText("收藏");
        ImageView image = (ImageView) button.findViewById(R.id.imageView);
        assertSame(normal, image.getDrawable());
        button.select();
        assertSame(selected, image.getDrawable());
        assertEquals("收藏", ((TextView) button.findViewById(R.id.textView)).getText().toString());

        Placeholder placeholder = new Placeholder(activity);
        placeholder.setText("加载失败");
        assertEquals("加载失败", ((TextView) placeholder.findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void imageBoxLoadsTheResourceGivenInItsLayout() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.zsb_resourceID, "@drawable/pull_down_arrow")
                .build();
        ImageBox box = new ImageBox(activity, attrs);
        assertTrue(box.getDrawable() != null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imagePreviewPanningALargeImageFreesTheBitmapItReplaces() throws Exception {
        File file = new File(activity.getCacheDir(), "large.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        ImagePreview preview = new ImagePreview(activity);
        // larger than this, so the visible region is decoded anew as the image moves
        preview.setMaxImageSize(new StorageSize(10, StorageSize.Unit.KB));
        preview.setFilePath(file.getAbsolutePath());
        // a view larger than the image shows it at 1:1, the scale where regions are decoded
        preview.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        preview.layout(0, 0, 400, 300);
        for (int i = 0; i < 3; i++) {
            Bitmap shown = ReflectionHelpers.getField(preview, "bitmap");
            preview.onTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, 100 + i, 100, 0));
            assertTrue(shown.isRecycled());
            assertFalse(((Bitmap) ReflectionHelpers.getField(preview, "bitmap")).isRecycled());
        }
    }

    @Test
    public void contentLayoutIsMeasuredWithoutAVisibleChild() {
        ContentLayout layout = new ContentLayout(activity);
        int exactly = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        layout.measure(exactly, exactly);
        assertEquals(200, layout.getMeasuredWidth());
        View child = new View(activity);
        child.setVisibility(View.GONE);
        layout.addView(child);
        layout.measure(exactly, View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        assertEquals(100, layout.getMeasuredHeight());
    }

    @Test
    public void emptySpanLayoutCanBeMeasuredAndLaidOut() {
        HorizontalSpanLayout layout = new HorizontalSpanLayout(activity);
        activity.setContentView(layout);
        layOut();
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void listKeepsItsFooterWhenRefreshedWithAFreshFirstPage() {
        ListViewItemAdapter adapter = new ListViewItemAdapter(true, 2);
        adapter.setCellViewTypes();
        adapter.setData(new ArrayList<Object>(Arrays.asList("周一", "周二", "周三", "周四")));
        assertTrue(adapter.getHasMoreData());
        adapter.setData(new ArrayList<Object>(Arrays.asList("周五", "周六")));
        assertTrue(adapter.getHasMoreData());
    }

    @Test
    public void stackPopsNothingWhenAskedToPopNone() {
        Activity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
        StackControl stack = new StackControl(screen);
        screen.setContentView(stack);
        stack.push(new View(screen));
        stack.push(new View(screen));
        layOut();
        layOut();
        layOut();
        stack.pop(0);
        layOut();
        assertEquals(2, stack.getItems().length);
    }
}
