package com.dalrora.binding;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalrora.ContentPresenter;
import com.dalrora.DalroraTestApplication;
import com.dalrora.ItemsPresenter;
import com.dalrora.ObservableCollection;
import com.dalrora.OnItemClickListener;
import com.dalrora.model.BindingManager;
import com.dalrora.model.IView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Binding views to models: direct binds, presenters choosing a view for a model, item lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DalroraTestApplication.class)
public class BindingTest {

    /** A model; by naming convention its view is PersonView. */
    public static class PersonViewModel {
        public String name;
        public int age;

        public PersonViewModel(String name, int age) {
            this.name = name;
            this.age = age;
        }
    }

    public static class PersonView extends FrameLayout implements IView {
        public final TextView label;

        public PersonView(Context context) {
            super(context);
            label = new TextView(context);
            addView(label);
        }

        @Override
        public void bind(Object data) {
            PersonViewModel person = (PersonViewModel) data;
            label.setText(person.name + " (" + person.age + ")");
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void textViewShowsItsModelAndRebindsWhenTheModelChanges() {
        StringBuilder model = new StringBuilder("草稿");
        TextView view = new TextView(context);
        BindingManager.getInstance().bind(view, model);
        assertEquals("草稿", view.getText().toString());
        assertSame(model, BindingManager.getInstance().getModel(view));
        assertSame(view, BindingManager.getInstance().getView(model));

        model.append("（已发布）");
        BindingManager.getInstance().rebind(model);
        assertEquals("草稿（已发布）", view.getText().toString());
    }

    @Test
    public void contentPresenterCreatesTheViewOfItsModel() {
        ContentPresenter presenter = new ContentPresenter(context);
        presenter.setContent(new PersonViewModel("小王", 28));
        assertTrue(presenter.getView() instanceof PersonView);
        PersonView personView = (PersonView) presenter.getView();
        assertEquals("小王 (28)", personView.label.getText().toString());

        // same model class: the view is kept and bound again
        presenter.setContent(new PersonViewModel("小李", 31));
        assertSame(personView, presenter.getView());
        assertEquals("小李 (31)", personView.label.getText().toString());

        presenter.setContent("纯文本");
        assertTrue(presenter.getView() instanceof TextView);
        assertEquals("纯文本", ((TextView) presenter.getView()).getText().toString());
    }

    @Test
    public void itemsPresenterFollowsItsObservableCollection() {
        ItemsPresenter presenter = new ItemsPresenter(context);
        final Object[] clicked = new Object[1];
        presenter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item) {
                clicked[0] = item;
            }
        });
        ObservableCollection<Object> people = new ObservableCollection<Object>();
        people.add(new PersonViewModel("甲", 20));
        presenter.setItems(people);
        assertEquals(1, presenter.getViews().size());

        PersonViewModel second = new PersonViewModel("乙", 21);
        people.add(second);
        assertEquals(2, presenter.getViews().size());
        PersonView secondView = (PersonView) presenter.getView(second);
        assertEquals("乙 (21)", secondView.label.getText().toString());

        presenter.getViews().get(1).performClick();
        assertSame(second, clicked[0]);

        people.remove(0);
        assertEquals(1, presenter.getViews().size());
        assertSame(secondView, presenter.getView(second));
    }

    @Test
    public void editTextControlReadsTheTextProperty() throws Exception {
        EditText editText = new EditText(context);
        editText.setText("hello");
        EditTextBindableControl control = new EditTextBindableControl();
        control.target = editText;
        assertEquals("hello", control.getPropertyValue("text"));
        assertEquals(View.VISIBLE, control.getPropertyValue("visibility"));
        editText.setHint("提示");
        assertEquals("提示", control.getPropertyValue("hint").toString());
    }
}
