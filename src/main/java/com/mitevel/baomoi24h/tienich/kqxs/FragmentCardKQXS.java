/*
 * Shows results fetched by ApiClient.loadKqxs for one date string in dd-MM-yyyy form, with three
 * tabs and a date picker. onCreateView sets the date to today and calls loadResults(true). The
 * callback stores the returned list in results and calls showResults, which draws only when the
 * list has exactly three entries. Tab clicks change selectedTab and redraw from the stored list
 * without a new request, while picking a date, the refresh button or reload fetch again. Drawing
 * parses an entry's HTML with Jsoup, joins the text of elements sharing a class with dashes, then
 * splits it back into the TextViews of an inflated layout.
 */
package com.mitevel.baomoi24h.tienich.kqxs;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitevel.baomoi24h.R;
import com.mitevel.baomoi24h.api.ApiClient;
import com.mitevel.baomoi24h.api.KqxsListCallback;
import com.mitevel.baomoi24h.fragment.BaseFragment;
import com.mitevel.baomoi24h.model.KQXS;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jsoup.nodes.Document;

public class FragmentCardKQXS extends BaseFragment {

    /**
     * One pattern serves display, the request, parsing and the isToday comparison. onDateSet pads
     * day and month to two digits so its strings match this pattern exactly.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Null while a request is in flight or after a failed one, and showResults does nothing then.
     */
    List<KQXS> results;

    /**
     * Array order matches selectedTab values: index 0 is mMienBacText, 1 mMienTrungText, 2
     * mMienNamText.
     */
    private TextView[] tabViews;
    private boolean inCard;
    /**
     * Also used as the index into results for tabs 1 and 2.
     */
    private int selectedTab = 0;
    /**
     * Always in dateFormat's form. loadResults does nothing while it is null or empty.
     */
    private String selectedDate;

    @BindView(R.id.layout_data) RelativeLayout mDataLayout;
    @BindView(R.id.text_mien_bac) TextView mMienBacText;
    @BindView(R.id.text_mien_trung) TextView mMienTrungText;
    @BindView(R.id.text_mien_nam) TextView mMienNamText;
    @BindView(R.id.text_date) TextView mDateText;

    /**
     * Create the fragment through this method. onCreateView reads in_card from the arguments, and
     * getArguments is null without them.
     */
    public static FragmentCardKQXS newInstance(boolean inCard) {
        FragmentCardKQXS fragment = new FragmentCardKQXS();
        Bundle bundle = new Bundle();
        bundle.putBoolean("in_card", inCard);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Joins the text of every element with the given class, in document order, with '-' between
     * them. Three matches 12, 34 and 56 give 12-34-56. No match gives an empty string, which
     * callers treat as a row to skip.
     */
    private String joinTexts(Document document, String className) {
        String result = "";
        org.jsoup.select.Elements elements = document.getElementsByClass(className);
        for (int i = 0; i < elements.size(); i++) {
            if (i == 0) {
                result = elements.get(i).text();
            } else {
                result = result + "-" + elements.get(i).text();
            }
        }
        return result;
    }

    /**
     * Collects TextViews that are direct children of parent or children of a LinearLayout directly
     * inside it, in layout order. Views nested deeper, or inside other container types, are not
     * found. This order decides which number lands in which view.
     */
    private List<TextView> collectTextViews(LinearLayout parent) {
        List<TextView> textViews = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof TextView) {
                textViews.add((TextView) parent.getChildAt(i));
            } else if (parent.getChildAt(i) instanceof LinearLayout) {
                LinearLayout layout = (LinearLayout) parent.getChildAt(i);
                for (int j = 0; j < layout.getChildCount(); j++) {
                    if (layout.getChildAt(j) instanceof TextView) {
                        textViews.add((TextView) layout.getChildAt(j));
                    }
                }
            }
        }
        return textViews;
    }

    /**
     * Compares strings, which works because both sides come from dateFormat. A null selectedDate
     * counts as not today.
     */
    private boolean isToday() {
        return selectedDate != null && selectedDate.equals(dateFormat.format(Calendar.getInstance().getTime()));
    }

    /**
     * Calendar.add rolls back the month and year when needed, so the first of a month gives the
     * last day of the month before.
     */
    private String formatYesterday() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return dateFormat.format(calendar.getTime());
    }

    private String formatToday() {
        Calendar calendar = Calendar.getInstance();
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Opens the picker on the selected date. If selectedDate cannot be parsed, the method returns
     * before any dialog is built.
     */
    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        try {
            Date date = dateFormat.parse(selectedDate);
            calendar.setTime(date); // sets calendar time/date
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so no adjustment
        // here.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, hence the +1. Day 5 in month index 0 becomes
                // 05-01-<year>. A picked date loads without the fallback to yesterday.
                selectedDate = twoDigits(dayOfMonth) + "-" + twoDigits(monthOfYear + 1) + "-" + year;
                mDateText.setText(selectedDate);
                loadResults(false);
            }
        }, year, month, day);
        dialog.show();
    }

    private void showResults() {
        if (results == null) {
            return;
        }
        // Any other size, including the empty list stored after a no-data response, leaves
        // mDataLayout as it is.
        if (results.size() == 3) {
            if (selectedTab == 0) {
                showMienBac(results.get(0).getData());
            } else {
                // Tabs 1 and 2 share the showMienTrung rendering, each with its own entry.
                showMienTrung(results.get(selectedTab).getData());
            }
        }
    }

    private void showMienBac(String html) {
        Document document = org.jsoup.Jsoup.parse(html);

        // Eight class names map by position onto the eight layout ids below, so both arrays must
        // keep the same length and order.
        String[] classNames = new String[]{"giaidb", "giai1", "giai2", "giai3", "giai4", "giai5", "giai6", "giai7"};
        String[] rowTexts = new String[classNames.length];
        for (int i = 0; i < rowTexts.length; i++) {
            rowTexts[i] = joinTexts(document, classNames[i]);
        }

        LayoutInflater inflater = LayoutInflater.from(mActivity);
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.layout_kqxs_mien_bac, null, false);

        int[] layoutIds = new int[]{
                R.id.layout_giaidb, R.id.layout_giai1, R.id.layout_giai2, R.id.layout_giai3,
                R.id.layout_giai4, R.id.layout_giai5, R.id.layout_giai6, R.id.layout_giai7
        };
        LinearLayout[] layouts = new LinearLayout[layoutIds.length];
        for (int i = 0; i < layoutIds.length; i++) {
            layouts[i] = rootView.findViewById(layoutIds[i]);
        }

        for (int i = 0; i < rowTexts.length; i++) {
            String rowText = rowTexts[i];
            LinearLayout layout = layouts[i];
            // A class with no matching elements leaves that row's views with their layout text.
            if (TextUtils.isEmpty(rowText)) {
                continue;
            }
            String[] numbers = rowText.split("-");
            List<TextView> textViews = collectTextViews(layout);
            // A row is filled only if every number has a view. With more numbers than views the
            // whole row stays untouched, and with fewer the extra views keep their layout text.
            if (numbers.length <= textViews.size()) {
                for (int j = 0; j < numbers.length; j++) {
                    TextView textView = textViews.get(j);
                    textView.setText(numbers[j]);
                }
            }
        }

        // Replaces anything shown before, including the no-data label.
        mDataLayout.removeAllViews();
        mDataLayout.addView(rootView, 0);
    }

    /**
     * Pads single digits: 7 becomes 07, 12 stays 12.
     */
    private String twoDigits(int number) {
        return number < 10 ? "0" + number : number + "";
    }

    private void showMienTrung(String html) {
        Document document = org.jsoup.Jsoup.parse(html);

        String[] classNames = new String[]{"tinh", "giaidb", "giai1", "giai2", "giai3", "giai4", "giai5", "giai6", "giai7", "giai8"};
        String[] rowTexts = new String[classNames.length];
        for (int i = 0; i < rowTexts.length; i++) {
            rowTexts[i] = joinTexts(document, classNames[i]);
        }

        // The number of dash-separated names in the tinh row picks the layout. 4 chooses the _4
        // variant, 3 the _3 variant, and any other count, including 0 for an empty row, the base
        // layout.
        int cities = 0;
        if (!TextUtils.isEmpty(rowTexts[0])) {
            cities = rowTexts[0].split("-").length;
        }
        int layoutId = cities == 4 ? R.layout.layout_kqxs_mien_trung_4 : (cities == 3 ? R.layout.layout_kqxs_mien_trung_3 : R.layout.layout_kqxs_mien_trung);

        LayoutInflater inflater = LayoutInflater.from(mActivity);
        ViewGroup rootView = (ViewGroup) inflater.inflate(layoutId, null, false);

        // Ten ids in the same order as classNames. Whichever layout variant is inflated must
        // define the id of every row that has text, or collectTextViews gets no layout to walk.
        int[] layoutIds = new int[]{
                R.id.layout_tinh, R.id.layout_giaidb, R.id.layout_giai1, R.id.layout_giai2, R.id.layout_giai3,
                R.id.layout_giai4, R.id.layout_giai5, R.id.layout_giai6, R.id.layout_giai7, R.id.layout_giai8
        };
        LinearLayout[] layouts = new LinearLayout[layoutIds.length];
        for (int i = 0; i < layoutIds.length; i++) {
            layouts[i] = rootView.findViewById(layoutIds[i]);
        }

        for (int i = 0; i < rowTexts.length; i++) {
            String rowText = rowTexts[i];
            LinearLayout layout = layouts[i];
            if (TextUtils.isEmpty(rowText)) {
                continue;
            }
            String[] numbers = rowText.split("-");
            List<TextView> textViews = collectTextViews(layout);
            if (numbers.length <= textViews.size()) {
                for (int j = 0; j < numbers.length; j++) {
                    TextView textView = textViews.get(j);
                    textView.setText(numbers[j]);
                }
            }
        }

        mDataLayout.removeAllViews();
        mDataLayout.addView(rootView, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_kqxs, container, false);
        ButterKnife.bind(this, mRootView);
        inCard = getArguments().getBoolean("in_card");

        // Starts on today. loadResults(true) below may switch it to yesterday.
        selectedDate = formatToday();
        mDateText.setText(selectedDate);

        tabViews = new TextView[]{mMienBacText, mMienTrungText, mMienNamText};

        for (int i = 0; i < tabViews.length; i++) {
            // Copies the loop index so each listener keeps its own tab number.
            final int which = i;
            tabViews[which].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Resets every tab to the normal look before highlighting the clicked one.
                    for (int j = 0; j < tabViews.length; j++) {
                        tabViews[j].setTextColor(android.support.v4.content.ContextCompat.getColor(mActivity, R.color.text_title));
                        tabViews[j].setBackgroundColor(Color.TRANSPARENT);
                    }
                    ((TextView) v).setTextColor(Color.WHITE);
                    ((TextView) v).setBackgroundResource(R.drawable.background_button);
                    selectedTab = which;
                    // Redraws from the stored results. No request is made.
                    showResults();
                }
            });
        }

        loadResults(true);

        return mRootView;
    }

    /**
     * Behaves like the first load, including the one-step fallback to yesterday.
     */
    public void reload() {
        loadResults(true);
    }

    /**
     * Clears the area and results before the request, so a tab click in the meantime has nothing
     * stale to draw. checkYesterday allows one retry on the previous day when today's request
     * returns an empty list.
     */
    public void loadResults(final boolean checkYesterday) {
        if (TextUtils.isEmpty(selectedDate)) {
            return;
        }
        mDataLayout.removeAllViews();
        results = null;

        ApiClient.loadKqxs(selectedDate, new KqxsListCallback() {
            @Override
            public void onKqxsList(List<KQXS> result) {
                // A null list means the request failed. The area stays empty and results stays
                // null.
                if (result == null) {
                    Toast.makeText(mActivity, "Không tải được hoặc chưa có dữ liệu. Xin hãy thử lại sau.", Toast.LENGTH_SHORT).show();
                } else {
                    if (result.size() == 0) {
                        // The retry passes false, so an empty answer for yesterday shows the label
                        // instead of stepping back again.
                        if (isToday() && checkYesterday) {
                            selectedDate = formatYesterday();
                            mDateText.setText(selectedDate);
                            loadResults(false);
                            return;
                        }
                        // chưa có dữ liệu
                        TextView textView = new TextView(mActivity);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        textView.setLayoutParams(params);
                        textView.setText("Chưa có dữ liệu");
                        textView.setTextColor(android.support.v4.content.ContextCompat.getColor(mActivity, R.color.text_time));
                        mDataLayout.addView(textView);
                    }
                    // Stored even when empty. showResults then draws nothing because the size is
                    // not 3, so the label stays visible.
                    results = result;
                    showResults();
                }
            }
        });
    }

    @Override
    public void refreshTheme() {
        super.refreshTheme();
    }

    /**
     * The date text and the picker button open the same dialog.
     */
    @OnClick(R.id.text_date)
    void textDatePicker() {
        showDatePicker();
    }

    @OnClick(R.id.button_refresh)
    void refresh() {
        // Reloads the selected date without the fallback, so an empty day shows the no-data label.
        loadResults(false);
    }

    @OnClick(R.id.button_date_picker)
    void datePicker() {
        showDatePicker();
    }
}
