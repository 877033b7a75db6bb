/*
 * Shows the child names of one level-1 category in a grid, and opens search results for the tapped
 * name. The category travels as a serializable argument, so the fragment must be built through
 * newInstance.
 */
package com.calnovex.shoppingguide.page.index.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.calnovex.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.calnovex.shoppingguide.page.search.SearchResultActivity;
import com.dataoke.shoppingguide.app1.R;

import java.util.List;

/**
 * The level-2 page of a level-1 category: its sub-categories; a tap searches for one.
 */
public class CategoryLevel2Fragment extends Fragment {

    public static CategoryLevel2Fragment newInstance(CategoryLevel1 category) {
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        CategoryLevel2Fragment fragment = new CategoryLevel2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_category_level2, container, false);
        // The category must have been stored by newInstance; its children list backs the grid
        // directly.
        CategoryLevel1 category = (CategoryLevel1) getArguments().getSerializable("category");
        final List<String> children = category.getChildren();
        GridView grid = root.findViewById(R.id.grid_category_level2);
        grid.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_category_level2, children));
        // The tap handler reads the same list the adapter shows, so a position maps straight to
        // its name: the third cell searches children.get(2).
        grid.setOnItemClickListener((parent, view, position, id) -> SearchResultActivity.start(getActivity(), children.get(position)));
        return root;
    }
}
