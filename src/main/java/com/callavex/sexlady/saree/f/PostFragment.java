/*
 * Builds a two-column grid in code and fills it from AppHelper.listPosts, turning each post's
 * photo and name into a PhotoAdapter item. The arguments' MY_POSTS flag picks the user's posts or
 * every post.
 */
package com.callavex.sexlady.saree.f;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavex.sexlady.saree.utils.AppHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import sareedbmodel.UserDetail;

/**
 * One page of posts from the backend, each with its photo and author: the logged-in user's (none without a
 * login) or every post.
 */
public final class PostFragment extends Fragment {
    /**
     * Argument key set by PostPagerAdapter; it is true on page 0.
     */
    static final String MY_POSTS = "myPosts";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 2));
        AppHelper appHelper = new AppHelper(requireContext());
        UserDetail user = appHelper.getUserDetail();
        boolean myPosts = requireArguments().getBoolean(MY_POSTS);
        // Without a login there is no id to filter by, so the my-posts page stays an empty grid
        // and no request is sent.
        if (myPosts && user == null) return recyclerView;
        appHelper.listPosts(myPosts ? user.id : null, posts -> {
            // Null means the request or its parse failed; the grid keeps no adapter and shows
            // nothing.
            if (posts == null) return;
            List<String[]> photos = new ArrayList<>();
            for (int i = 0; i < posts.length(); i++) {
                JSONObject post = posts.optJSONObject(i);
                photos.add(new String[]{post.optString("photo"), post.optString("name")});
            }
            recyclerView.setAdapter(new PhotoAdapter(appHelper, photos, null));
        });
        return recyclerView;
    }
}
