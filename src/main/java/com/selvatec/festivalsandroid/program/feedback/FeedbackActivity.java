/*
 * Shows the feedback screen: it turns the Schedule entries passed in the launching Intent into
 * rating rows, and on save writes each row's rating to the user session and closes. onCreate
 * styles the toolbar and background from an optional LayoutColor extra, builds the adapter, then
 * fills it. savePressed reads back whatever the adapter holds at that moment.
 */
package com.selvatec.festivalsandroid.program.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.models.User;
import com.selvatec.festivalsandroid.utils.DataHoldingAdapter;
import com.selvatec.festivalsandroid.utils.ToolbarUtil;
import com.selvatec.festivalsandroid.utils.UserSession;
import com.selvatec.festivalsandroid.utils.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends AppCompatActivity {
    private DataHoldingAdapter<FeedbackContainerObject, FeedbackRecyclerViewAdapter.ViewHolder> mAdapter;
    private LayoutColor mLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        Intent intent = getIntent();
        // Null when the extra is missing; the styling below is then skipped, but the adapter still
        // receives the null layout.
        mLayout = (LayoutColor)intent.getSerializableExtra("layout");

        if (mLayout != null) {
            setSupportActionBar(ToolbarUtil.setToolBar(findViewById(R.id.toolbar), mLayout.bottomBar.toColor(),  mLayout.over.toColor(), this, getString(R.string.feedbackActivityTitle)));

            findViewById(R.id.mainLayout).setBackgroundColor(mLayout.bottomBar.toColor());
        }

        mAdapter = new FeedbackRecyclerViewAdapter(this, mLayout);

        RecyclerView recyclerView = findViewById(R.id.feedbackRecyclerView);
        // If the layout has no such view, the adapter is still filled below but nothing is shown.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(12));
            recyclerView.setAdapter(mAdapter);
        }

        UserSession userSession = UserSession.with(getApplicationContext());

        // The extra must be an Object[], and entries that are not Schedule are skipped. For
        // example, an array of three holding one other object yields two rows. A missing extra
        // leaves the adapter without new data.
        Object[] objs = (Object[])intent.getSerializableExtra("extra-schedule");
        if (objs != null) {
            List<FeedbackContainerObject> objects = new ArrayList<>();
            for (Object obj: objs) {
                if (obj instanceof Schedule) {
                    Schedule schedule = (Schedule)obj;
                    FeedbackContainerObject object = new FeedbackContainerObject();
                    object.title = schedule.type;
                    object.modelID = schedule._id;
                    // Each row starts from the rating the session already holds for this schedule,
                    // and the adapter uses that value to decide whether the row's bar can be
                    // edited.
                    object.rating = userSession.getRating(schedule);
                    objects.add(object);
                }
            }
            mAdapter.replaceData(objects);
        }
    }

    /**
     * Public with a single View parameter, the shape an android:onClick layout attribute needs. It
     * saves every row, including ones the user did not change, then finishes the activity.
     */
    public void savePressed(View view)
    {
        UserSession userSession = UserSession.with(getApplicationContext());
        for (FeedbackContainerObject object: mAdapter.getData()) {
            userSession.addRating(new User.Feedback(object.modelID, object.rating));
        }

        finish();
    }
}
