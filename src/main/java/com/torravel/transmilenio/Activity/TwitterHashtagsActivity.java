/*
 * Fetches a list of hashtag tweets and shows it in a vertical RecyclerView. The request uses
 * ApiClientApp with no saved GUID config, unlike the trunk-line screens, and it runs on every
 * onStart. A progress dialog is shown before the call and dismissed in onResult or on the error
 * paths. A null or empty list leaves the RecyclerView without an adapter.
 */
package com.torravel.transmilenio.Activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Adapters.TwittersAdapter;
import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClientApp;
import com.torravel.transmilenio.Models.TwittersListModel;
import com.torravel.transmilenio.Models.TwittersModel;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Utils.Utils;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TwitterHashtagsActivity extends AppCompatActivity {

    private Context context;
    private RecyclerView rvTwitters;

    /**
     * The call is asynchronous. On success the list goes to onResult, which also closes the
     * dialog; an error status or a failure closes the dialog here and shows the matching message.
     */
    private void getHashtags() {
        Utils.showDialog(context);
        APIServiceInterface client = ApiClientApp.getClient().create(APIServiceInterface.class);
        Call<TwittersListModel> listModelCall = client.getTwitterHashtags();
        listModelCall.enqueue(new Callback<TwittersListModel>() {
            @Override
            public void onResponse(Call<TwittersListModel> call, Response<TwittersListModel> response) {
                try {
                    if (response.isSuccessful()) {
                        onResult(response.body().getListTwitters());
                    } else {
                        Utils.dismissDialog();
                        Utils.showNoResultMessage(TwitterHashtagsActivity.this);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<TwittersListModel> call, Throwable t) {
                Utils.dismissDialog();
                Utils.showErrorMessage(context);
            }
        });
    }

    /**
     * Each call builds a new adapter and replaces the previous one, so returning to the screen
     * reloads the list rather than appending to it.
     */
    private void onResult(ArrayList<TwittersModel> twittersModels) {
        Utils.dismissDialog();
        if (twittersModels != null && twittersModels.size() > 0) {
            TwittersAdapter twitterHashtagsAdapter = new TwittersAdapter(twittersModels);
            rvTwitters.setAdapter(twitterHashtagsAdapter);
            rvTwitters.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_twitter_hashtags);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setElevation(0f);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set in onResume, so it is applied again each time the screen returns to the
        // foreground.
        Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.label_hashtags));
    }

    @Override
    public void onStart() {
        super.onStart();
        context = this;
        // rvTwitters must be looked up before getHashtags, because the response callback fills it.
        rvTwitters = findViewById(R.id.rvTwitters);
        // setHasFixedSize lets the RecyclerView skip a full relayout when the adapter's contents
        // change.
        rvTwitters.setHasFixedSize(true);
        getHashtags();
    }

    /**
     * Up behaves the same as the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
