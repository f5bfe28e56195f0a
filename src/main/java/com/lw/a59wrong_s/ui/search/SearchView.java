/*
 * Wires an input field, a clear icon, a search button and a suggestion list into one vertical
 * layout, and the view itself handles all their events. Each text change shows or hides the clear
 * icon and the list. When the text is not empty, the listener is asked to refill the suggestions
 * first. Every path that starts a search goes through notifySearch. notifySearch hides the list
 * and closes the keyboard before it calls onSearch.
 */
package com.lw.a59wrong_s.ui.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.utils.common.SimpleTools;

/**
 * Search box with a suggestion list under it. Typing asks the listener to refresh the
 * suggestions (it fills the adapter given by setAutoCompleteAdapter); the search button, the
 * keyboard's search action or a tapped suggestion reports the text through onSearch.
 */
public class SearchView extends LinearLayout implements View.OnClickListener, TextWatcher,
        AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    private EditText etInput;
    private ImageView ivDelete;
    private TextView tvSearch;
    private ListView lvTips;
    private ArrayAdapter<String> autoCompleteAdapter;
    private SearchViewListener searchViewListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // With this view as the root, the inflated children are attached to it, so the lookups in
        // initView find them.
        LayoutInflater.from(context).inflate(R.layout.find_search_view, this);
        initView();
    }

    private void initView() {
        etInput = (EditText) findViewById(R.id.search_et_input);
        ivDelete = (ImageView) findViewById(R.id.search_iv_delete);
        tvSearch = (TextView) findViewById(R.id.search_btn_search);
        lvTips = (ListView) findViewById(R.id.search_lv_tips);

        etInput.addTextChangedListener(this);
        etInput.setOnEditorActionListener(this);
        ivDelete.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        lvTips.setOnItemClickListener(this);
        // Both start hidden because the field starts empty. onTextChanged shows them once there is
        // text.
        ivDelete.setVisibility(View.GONE);
        lvTips.setVisibility(View.GONE);
    }

    public void setSearchViewListener(SearchViewListener searchViewListener) {
        this.searchViewListener = searchViewListener;
    }

    /**
     * The adapter whose list the listener refills in onRefreshAutoComplete.
     */
    public void setAutoCompleteAdapter(ArrayAdapter<String> adapter) {
        this.autoCompleteAdapter = adapter;
        lvTips.setAdapter(adapter);
    }

    private void notifySearch(String text) {
        // The list is hidden and the keyboard closed before the listener runs, so the results are
        // not covered.
        lvTips.setVisibility(View.GONE);
        SimpleTools.closeKeyboard(etInput);
        if (searchViewListener != null) {
            searchViewListener.onSearch(text);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_iv_delete:
                // Clearing the field calls onTextChanged with empty text, which hides the clear
                // icon and the list.
                etInput.setText("");
                break;
            case R.id.search_btn_search:
                notifySearch(etInput.getText().toString());
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            ivDelete.setVisibility(View.VISIBLE);
            if (searchViewListener != null) {
                // The listener refreshes the adapter first, then the list is shown. The list
                // becomes visible only if setAutoCompleteAdapter has been called.
                searchViewListener.onRefreshAutoComplete(s.toString());
            }
            lvTips.setVisibility(autoCompleteAdapter == null ? View.GONE : View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
            lvTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String text = String.valueOf(parent.getAdapter().getItem(position));
        // Setting the text calls onTextChanged again, which asks for new suggestions and shows the
        // list. notifySearch then hides the list again, so this order matters.
        etInput.setText(text);
        // Moves the cursor to the end of the chosen text.
        etInput.setSelection(text.length());
        notifySearch(text);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            notifySearch(etInput.getText().toString());
            // Returning true consumes the search action. Any other action returns false and gets
            // the default handling.
            return true;
        }
        return false;
    }

    /**
     * Callbacks of the search box.
     */
    public interface SearchViewListener {

        /**
         * The text changed: refresh the suggestion list for it.
         */
        void onRefreshAutoComplete(String text);

        /**
         * Search for the text.
         */
        void onSearch(String text);
    }
}
