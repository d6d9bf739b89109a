/*
 * Loads a hashtag feed from the app's API each time the fragment starts and lists the tweets that
 * are not replies in a vertical RecyclerView. onStart caches the context and the list view, then
 * getHashtags makes an asynchronous call whose response goes to onResult. A progress dialog covers
 * the request and is dismissed on every outcome. onResume sets the action bar title.
 */
package com.torravel.transmilenio.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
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

public class TwitterHashtagsFragment extends Fragment
{
    /**
     * Looked up in onStart and filled in onResult, so onResult relies on onStart having run first.
     */
    private RecyclerView rvTwitters;
    private Context context;

    public TwitterHashtagsFragment() {
        // Required empty public constructor
    }



    /**
     * Uses ApiClientApp with no arguments, unlike the GUID-configured client in the station
     * screens. HTTP errors and unreadable bodies show the no-result message; transport failures
     * show the error message.
     */
    private void getHashtags()
    {
        Utils.showDialog(context);
        APIServiceInterface service = ApiClientApp.getClient().create(APIServiceInterface.class);
        Call<TwittersListModel> call = service.getTwitterHashtags();

        call.enqueue(new Callback<TwittersListModel>()
        {
            @Override
            public void onResponse(Call<TwittersListModel> call, Response<TwittersListModel> response)
            {
                try
                {
                    if(response.isSuccessful())
                    {
                        // A null body throws here and is caught below as no results.
                        onResult(response.body().getListTwitters());
                    }
                    else
                    {
                        Utils.dismissDialog();
                        Utils.showNoResultMessage(context);
                    }
                }
                catch (Exception e)
                {
                    Utils.dismissDialog();
                    Utils.showNoResultMessage(context);
                }
            }

            @Override
            public void onFailure(Call<TwittersListModel> call, Throwable t)
            {
                Utils.dismissDialog();
                Utils.showErrorMessage(context);
            }
        });
    }

    /**
     * Keeps only tweets whose reply id is null. For example, three results that include one reply
     * give a two-item list. A null or empty input leaves any earlier adapter in place.
     */
    private void onResult(ArrayList<TwittersModel> results)
    {
        Utils.dismissDialog();

        if(results != null && results.size() > 0)
        {
            ArrayList<TwittersModel> tweetsList = new ArrayList<>();

            for(TwittersModel twitter : results)
            {
                if(twitter.getIn_reply_to_status_id() == null)
                    tweetsList.add(twitter);
            }

            TwittersAdapter mAdapter = new TwittersAdapter(tweetsList);

            rvTwitters.setAdapter(mAdapter);
            // A new adapter and layout manager are set on every load.
            rvTwitters.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_twitter_hashtags, container, false);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The cast fails if the host is not an AppCompatActivity, and requireNonNull throws if the
        // host has no support action bar.
        Objects.requireNonNull(((AppCompatActivity)getActivity()).getSupportActionBar()).setTitle(getResources().getString(R.string.label_hashtags));
    }

    @Override
    public void onStart()
    {
        super.onStart();
        context = getContext();
        rvTwitters = Objects.requireNonNull(getView()).findViewById(R.id.rvTwitters);
        rvTwitters.setHasFixedSize(true);
        // The fetch runs in onStart, so returning to the fragment reloads the feed.
        getHashtags();
    }
}
