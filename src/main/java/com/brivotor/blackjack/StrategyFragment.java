/*
 * Draws an editable blackjack strategy chart from the static maps in StrategyAdvisor and opens
 * popups for editing single entries. onCreate reads an integer argument that picks one of four
 * charts: hard totals, soft totals, pair splits or card-count values. onCreateView turns the
 * chosen map into a TableLayout of coloured TextView cells. It also attaches a click listener to
 * each value cell, handing it the map it was drawn from. The static showStrategyPopup and
 * showCountPopup put the BasicStrategy default beside the current StrategyAdvisor value and offer
 * a Spinner to choose a new one. Both popups inflate with the inflater stored by onCreateView, so
 * that method must have run before either popup opens.
 */
package com.brivotor.blackjack;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Ref;

/**
 * A simple [Fragment] subclass.
 */
public final class StrategyFragment extends Fragment {

    /**
     * Selects the chart: 1 is soft, 2 is split, 3 is counting, and any other value is hard. It is
     * set once in onCreate from the fragment arguments and read while the view is built.
     */
    private int strategyType;
    /**
     * Created in onCreate. Listeners reach this private field only through getStrategyViewModel.
     */
    private StrategyViewModel strategyViewModel;
    /**
     * Captured in onCreateView and read by the static popup methods. It is null until a view has
     * been created, so a popup can only be inflated afterwards.
     */
    private LayoutInflater inflater;

    /**
     * Builds the chart in one pass. It picks a layout and hides the premium notice when that
     * purchase is recorded. It then fills a fresh TableLayout from one StrategyAdvisor map and
     * adds the table to the layout's strategyWrapper.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // inflate and add corresponding strategy table to root view
        if (StrategyAdvisor.strategyHard == null || StrategyAdvisor.strategySoft == null
                || StrategyAdvisor.strategySplit == null || StrategyAdvisor.strategyCount == null) {
            // Every table below reads these static maps without null checks, so if any is still
            // null no view is built and an Intent for HomeActivity is passed to startActivity() instead.
            Intent home = new Intent(getActivity(), HomeActivity.class);
            startActivity(home);
            return null;
        }

        int layoutID;
        // Hard and soft share one layout; the soft chart differs only by its intro text, which is
        // replaced further down. Split and counting each have a layout of their own.
        switch (strategyType) {
            case 1: // soft
                layoutID = R.layout.activity_strategy_hardsoft;
                break;
            case 2: // split
                layoutID = R.layout.activity_strategy_split;
                break;
            case 3: // counting
                layoutID = R.layout.activity_strategy_counting;
                break;
            default: // hard
                layoutID = R.layout.activity_strategy_hardsoft;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(layoutID, container, false);
        // Kept so the popups inflate with the same inflater as the fragment's own view.
        this.inflater = inflater;

        // GONE rather than INVISIBLE also frees the space the notice would take above the table.
        if (Billing.INSTANCE.isPremiumPurchased()) {
            View premiumAlert = root.findViewById(R.id.premiumWrapper);
            premiumAlert.setVisibility(View.GONE);
        }

        TableLayout table = new TableLayout(getActivity());
        // Declared as LinearLayout.LayoutParams so the same variable can hold both TableLayout and
        // TableRow params later, since both of those classes extend it.
        LinearLayout.LayoutParams params = new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        table.setLayoutParams(params);

        // Only the soft chart replaces the intro; the hard chart keeps the text the shared layout
        // defines.
        if (strategyType == 1) {
            ((TextView) root.findViewById(R.id.intro)).setText(
                    getResources().getText(R.string.strategy_intro_soft));
        }

        // The hard, soft and split grids have twelve columns. Columns 1 and 12 repeat the player
        // label on both edges. Columns 2 to 11 are dealer up cards, with 11 standing for the ace,
        // which matches buildHeaderRow. The same header row is added again as a footer after the
        // last row.
        switch (strategyType) {
            case 1: // soft
                final Map<Integer, Map<Integer, String>> softStrategy = StrategyAdvisor.strategySoft;
                // table header row
                table.addView(buildHeaderRow());

                // Soft rows run from 11 down to 2, ten rows, keyed by the card next to an ace.
                // Total 11 is labelled "A,A" and total 7 is labelled "A,7".
                for (int playerTotal = 11; playerTotal >= 2; playerTotal--) {
                    TableRow row = new TableRow(getActivity());
                    params = new TableLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                    row.setLayoutParams(params);
                    row.setPadding(0, 0, 0, 4);

                    // The maps are keyed by dealer card first and player value second. For
                    // example, the cell at dealer 6 in row "A,7" reads strategySoft.get(6).get(7).
                    for (int dealerUpCard = 1; dealerUpCard <= 12; ++dealerUpCard) {
                        // The edge label cells skip both the lookup and the listener through
                        // continue, so only cells for columns 2 to 11 react to taps.
                        if (dealerUpCard == 1 || dealerUpCard == 12) {
                            TextView cell = new TextView(getActivity());
                            cell.setText(playerTotal == 11 ? "A,A" : "A," + String.valueOf(playerTotal));

                            params = new TableRow.LayoutParams(0,
                                    ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                            params.setMargins(2, 0, 2, 0);
                            cell.setLayoutParams(params);
                            cell.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                            cell.setTypeface(null, Typeface.BOLD);
                            cell.setGravity(Gravity.CENTER);

                            row.addView(cell);
                            continue;
                        }
                        TextView textView = new TextView(getActivity());

                        // A missing inner map or missing entry leaves command null. The cell is
                        // then blank with no background but still gets its click listener.
                        String command = null;
                        Map<Integer, String> softRow = softStrategy.get(dealerUpCard);
                        if(softRow != null){
                            command = softRow.get(playerTotal);
                        }
                        if (command != null) {
                            // Only the four codes H, S, D and R get a short label and a colour.
                            // Any other string also leaves the cell blank. The hard chart uses the
                            // same four colours.
                            switch (command) {
                                case "H":
                                    textView.setText(getString(R.string.selection_hit_short));
                                    textView.setBackgroundColor(Color.parseColor("#508104"));
                                    break;
                                case "S":
                                    textView.setText(getString(R.string.selection_stand_short));
                                    textView.setBackgroundColor(Color.parseColor("#6689a2"));
                                    break;
                                case "D":
                                    textView.setText(getString(R.string.selection_double_short));
                                    textView.setBackgroundColor(Color.parseColor("#f67828"));
                                    break;
                                case "R":
                                    textView.setText(getString(R.string.selection_surrender_short));
                                    textView.setBackgroundColor(Color.parseColor("#a0302d"));
                                    break;
                            }
                        }

                        // Width 0 with weight 1 splits the row width evenly over the twelve cells,
                        // whatever their text length.
                        params = new TableRow.LayoutParams(0,
                                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                        params.setMargins(2, 0, 2, 0);
                        textView.setLayoutParams(params);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.white));
                        // The listener receives the map the cell was drawn from, both coordinates,
                        // and the container used to inflate popups.
                        textView.setOnClickListener(new SoftStrategyCellClickListener(textView, this,
                                softStrategy, dealerUpCard, playerTotal, container));

                        row.addView(textView);
                    }
                    table.addView(row);
                }

                // table footer row within main table after looping through soft totals
                table.addView(buildHeaderRow());
                break;
            case 2: // split
                final Map<Integer, Map<Integer, Boolean>> splitStrategy = StrategyAdvisor.strategySplit;
                // table header row
                table.addView(buildHeaderRow());

                // Split rows are pairs from 11 down to 2. Row 11 is labelled "A,A" and row 8 is
                // labelled "8,8". Lookups use the same dealer-then-player keying as the soft
                // chart.
                for (int playerTotal = 11; playerTotal >= 2; playerTotal--) {
                    TableRow row = new TableRow(getActivity());
                    params = new TableLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                    row.setLayoutParams(params);
                    row.setPadding(0, 0, 0, 4);

                    for (int dealerUpCard = 1; dealerUpCard <= 12; ++dealerUpCard) {
                        if (dealerUpCard == 1 || dealerUpCard == 12) {
                            TextView cell = new TextView(getActivity());
                            String player = playerTotal == 11 ? "A,A" : String.valueOf(playerTotal)
                                    + "," + String.valueOf(playerTotal);
                            cell.setText(player);

                            params = new TableRow.LayoutParams(0,
                                    ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                            params.setMargins(2, 0, 2, 0);
                            cell.setLayoutParams(params);
                            cell.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                            cell.setTypeface(null, Typeface.BOLD);
                            cell.setGravity(Gravity.CENTER);

                            row.addView(cell);
                            continue;
                        }

                        TextView textView = new TextView(getActivity());
                        Map<Integer, Boolean> splitRow = splitStrategy.get(dealerUpCard);
                        // There are three states: true draws yes, false draws no, and null
                        // (missing row or entry) leaves the cell blank. Objects.equals compares
                        // without unboxing, so a null Boolean cannot throw here.
                        Boolean splitYes = splitRow == null ? null : splitRow.get(playerTotal);
                        if (Objects.equals(splitYes, true)) {
                            textView.setText(getString(R.string.selection_split_yes_short));
                            // Yes reuses the hit colour and no reuses the stand colour from the
                            // move charts.
                            textView.setBackgroundColor(Color.parseColor("#508104"));
                        } else if (Objects.equals(splitYes, false)) {
                            textView.setText(getString(R.string.selection_split_no_short));
                            textView.setBackgroundColor(Color.parseColor("#6689a2"));
                        }

                        params = new TableRow.LayoutParams(0,
                                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                        params.setMargins(2, 0, 2, 0);
                        textView.setLayoutParams(params);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.white));
                        textView.setOnClickListener(new SplitStrategyCellClickListener(textView, this,
                                splitStrategy, dealerUpCard, playerTotal, container));
                        row.addView(textView);
                    }
                    table.addView(row);
                }

                // table footer row within main table after looping through splits
                table.addView(buildHeaderRow());
                break;
            // The counting chart is two rows of ten cells, one per card value from 2 to 11, with
            // no label columns and no header or footer row.
            case 3: { // counting
                final Map<Integer, String> strategyCount = StrategyAdvisor.strategyCount;

                TableRow row = new TableRow(getActivity());
                params = new TableLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                row.setLayoutParams(params);
                // The 16-pixel top and bottom padding matches the header rows of the other charts.
                row.setPadding(0, 16, 0, 16);

                for (int card = 2; card <= 11; card++) {
                    TextView textView = new TextView(getActivity());
                    // Card 11 is shown as "A", as in the dealer header of the other charts.
                    textView.setText(card == 11 ? "A" : String.valueOf(card));

                    params = new TableRow.LayoutParams(0,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                    params.setMargins(2, 0, 2, 0);
                    textView.setLayoutParams(params);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    textView.setTypeface(null, Typeface.BOLD);
                    textView.setGravity(Gravity.CENTER);
                    row.addView(textView);
                }
                table.addView(row);

                row = new TableRow(getActivity());
                params = new TableLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                row.setLayoutParams(params);
                row.setPadding(0, 0, 0, 4);

                // The second row holds the count value per card, in the same column order as the
                // labels above it.
                for (int card = 2; card <= 11; card++) {
                    TextView textView = new TextView(getActivity());
                    params = new TableRow.LayoutParams(0,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                    textView.setPadding(0, 20, 0, 20);
                    params.setMargins(2, 0, 2, 0);
                    textView.setLayoutParams(params);

                    // A card missing from the map is shown as "0" and then gets the zero colour,
                    // exactly like an explicit zero entry.
                    String points = strategyCount.get(card);
                    if (points == null) {
                        points = "0";
                    }
                    textView.setText(points);
                    textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.white));
                    textView.setGravity(Gravity.CENTER);

                    // Only the sign of countValue's result is used to choose the background: zero
                    // is blue, below zero is red, above zero is green.
                    int point = StrategyAdvisor.INSTANCE.countValue(points);

                    if (point == 0) {
                        textView.setBackgroundColor(ContextCompat.getColor(textView.getContext(), R.color.blue));
                    } else if (point < 0) {
                        textView.setBackgroundColor(ContextCompat.getColor(textView.getContext(), R.color.red));
                    } else if (point > 0) {
                        textView.setBackgroundColor(ContextCompat.getColor(textView.getContext(), R.color.green));
                    }

                    // The count listener receives a single card value from 2 to 11 rather than a
                    // dealer and player pair.
                    textView.setOnClickListener(new CountCellClickListener(textView, this,
                            strategyCount, card, container));
                    row.addView(textView);
                }
                table.addView(row);
                break;
            }
            // Covers strategy type 0 and every value not handled above.
            default: // hard
                final Map<Integer, Map<Integer, String>> hardStrategy = StrategyAdvisor.strategyHard;
                // table header row
                table.addView(buildHeaderRow());

                // Hard rows run from total 20 down to 4, seventeen rows, each labelled with the
                // plain total.
                for (int playerTotal = 20; playerTotal >= 4; playerTotal--) {
                    TableRow row = new TableRow(getActivity());
                    params = new TableLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                    row.setLayoutParams(params);
                    row.setPadding(0, 0, 0, 4);

                    for (int dealerUpCard = 1; dealerUpCard <= 12; ++dealerUpCard) {
                        if (dealerUpCard == 1 || dealerUpCard == 12) {
                            TextView cell = new TextView(getActivity());
                            cell.setText(String.valueOf(playerTotal));

                            params = new TableRow.LayoutParams(0,
                                    ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                            params.setMargins(2, 0, 2, 0);
                            cell.setLayoutParams(params);
                            cell.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                            cell.setTypeface(null, Typeface.BOLD);
                            cell.setGravity(Gravity.CENTER);

                            row.addView(cell);
                            continue;
                        }

                        TextView textView = new TextView(getActivity());
                        String command = null;
                        // Same keying as the soft chart: the dealer card selects the inner map and
                        // the player total selects the code.
                        Map<Integer, String> hardRow = hardStrategy.get(dealerUpCard);
                        if(hardRow != null){
                            command = hardRow.get(playerTotal);
                        }
                        // A null code leaves a blank, uncoloured cell that still receives the
                        // listener below.
                        if (command != null) {
                            switch (command) {
                                case "H":
                                    textView.setText(getString(R.string.selection_hit_short));
                                    textView.setBackgroundColor(Color.parseColor("#508104"));
                                    break;
                                case "S":
                                    textView.setText(getString(R.string.selection_stand_short));
                                    textView.setBackgroundColor(Color.parseColor("#6689a2"));
                                    break;
                                case "D":
                                    textView.setText(getString(R.string.selection_double_short));
                                    textView.setBackgroundColor(Color.parseColor("#f67828"));
                                    break;
                                case "R":
                                    textView.setText(getString(R.string.selection_surrender_short));
                                    textView.setBackgroundColor(Color.parseColor("#a0302d"));
                                    break;
                            }
                        }
                        params = new TableRow.LayoutParams(0,
                                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                        params.setMargins(2, 0, 2, 0);
                        textView.setLayoutParams(params);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.white));
                        // The hard listener gets the hard map and the same coordinates and
                        // container as the other grid listeners.
                        textView.setOnClickListener(new HardStrategyCellClickListener(textView, this,
                                hardStrategy, dealerUpCard, playerTotal, container));
                        row.addView(textView);
                    }
                    table.addView(row);
                }

                // table footer row within main table after looping through hard totals
                table.addView(buildHeaderRow());
        }
        // The table is attached only if the inflated layout has a strategyWrapper. Otherwise the
        // root is returned without the table.
        ConstraintLayout constraintLayout = root.findViewById(R.id.strategyWrapper);
        if (constraintLayout != null) {
            constraintLayout.addView(table);
        }
        // return root view
        return root;
    }

    /**
     * Builds a fresh header row on every call, because a View can have only one parent and each
     * chart adds the row twice, as header and footer. Columns 1 and 12 are blank to sit above the
     * label columns. Columns 2 to 10 show their number and column 11 shows "A".
     */
    private TableRow buildHeaderRow() {
        TableRow headerRow = new TableRow(getActivity());
        LinearLayout.LayoutParams params = new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        headerRow.setLayoutParams(params);
        // The padding separates the header and footer from the grid rows, which are padded only 4
        // pixels at the bottom.
        headerRow.setPadding(0, 16, 0, 16);

        for (int card = 1; card <= 12; card++) {
            TextView textView = new TextView(getActivity());
            String dealer;
            if (card == 1 || card == 12) {
                dealer = "";
            } else if (card == 11) {
                dealer = "A";
            } else {
                dealer = String.valueOf(card);
            }
            textView.setText(dealer);

            params = new TableRow.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            params.setMargins(2, 0, 2, 0);
            textView.setLayoutParams(params);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            textView.setTypeface(null, Typeface.BOLD);
            textView.setGravity(Gravity.CENTER);

            headerRow.addView(textView);
        }
        return headerRow;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Runs before onCreateView. strategyType must be set here because onCreateView reads it to
     * choose the layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so both an absent key and an explicit 0
            // give the hard chart.
            strategyType = bundle.getInt("strategy_type");
        } else {
            strategyType = 0;
        }
        PreferenceManager.getDefaultSharedPreferences(getActivity() /* Activity context */);

        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance is
        // returned while the fragment's view model store lives.
        strategyViewModel = new ViewModelProvider(this).get(StrategyViewModel.class);
    }

    /**
     * Opens the editor for one count value. The card number runs from 2 to 11, with 11 shown as
     * "A". It shows the BasicStrategy Hi-Lo value as the default and a Spinner preset to the
     * current StrategyAdvisor value.
     */
    public static void showCountPopup(final StrategyFragment fragment, TextView textView, ViewGroup container, int value) {
        // The flag starts true and lives in a Ref so the listener, which receives the same object,
        // and this method share one mutable value.
        final Ref.BooleanRef skipInitialSelection = new Ref.BooleanRef(); skipInitialSelection.element = true;

        // Also held in a Ref, so the listener sees the same basic value object that is shown as
        // the default.
        Ref.ObjectRef<String> basicCount = new Ref.ObjectRef<>();
        // A card missing from the Hi-Lo table falls back to "0", matching how the chart shows
        // missing counts.
        basicCount.element = BasicStrategy.INSTANCE.getHiLoValues().get(value);
        if(basicCount.element == null){
            basicCount.element ="0";
        }
        String recommended;
        Map<Integer, String> strategyCount = StrategyAdvisor.strategyCount;
        // String.valueOf on a missing entry yields the text "null" rather than a null reference.
        recommended = String.valueOf(strategyCount.get(value));

        LayoutInflater inflater = fragment.inflater;

        View popupView = inflater.inflate(R.layout.strategy_count_popup, container, false);
        TextView textPlayerValue = popupView.findViewById(R.id.valueValue);
        textPlayerValue.setText(value != 11 ? String.valueOf(value) : "A");

        TextView textDefault = popupView.findViewById(R.id.defaultValue);
        textDefault.setText(basicCount.element.toString());

        Spinner spinnerRecommended = popupView.findViewById(R.id.recommendedValue);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(spinnerRecommended.getContext(),
                R.array.strategy_choice_count, R.layout.spinner_style);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRecommended.setAdapter(adapter);
        String[] choices = spinnerRecommended.getResources().getStringArray(R.array.strategy_choice_count);
        // indexOf compares with equals, so the current value is preselected only when its text
        // matches a choice in the count array exactly.
        spinnerRecommended.setSelection(Arrays.asList(choices).indexOf(recommended));
        // The listener gets the spinner, the fragment, the current text, the shared flag, the card
        // value, the basic value and the tapped cell.
        spinnerRecommended.setOnItemSelectedListener(new StrategyItemSelectedListener(spinnerRecommended,
                fragment, recommended, skipInitialSelection, value, basicCount, textView));

        // The last argument makes the popup focusable, so it takes touch and key input ahead of
        // the screen behind it.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // showAtLocation uses the tapped cell only for its window. The popup is centred in that
        // window with zero offsets.
        popupWindow.showAtLocation(textView, Gravity.CENTER, 0, 0);
    }

    /**
     * Opens the editor for one grid cell. Here strategyType is the string "soft", "split" or
     * "hard", not the integer field. It logs the tap, resolves the BasicStrategy move and the
     * current StrategyAdvisor move to one-letter codes, and shows both as full labels with a
     * Spinner for a new choice.
     */
    public static void showStrategyPopup(final StrategyFragment fragment, TextView textView, ViewGroup container,
                                  String strategyType, int dealerValue, int playerValue) {

        // Logging happens first, with the raw arguments, before any map is read.
        Analytics.logStrategyPopup(strategyType, dealerValue, playerValue);

        final Ref.BooleanRef skipInitialSelection = new Ref.BooleanRef(); skipInitialSelection.element = true;

        String basicMove;
        String currentMove;
        String recommended;

        // basicMove receives the BasicStrategy move and currentMove the current StrategyAdvisor
        // move, both as one-letter codes.
        switch (strategyType) {
            case "soft":
                Map<Integer, String> basicMap = BasicStrategy.INSTANCE.getSoftTotals().get(dealerValue);
                // The ternary's type is String, so a missing entry becomes the text "null". That
                // text matches no case below, which leaves the default label empty.
                basicMove = String.valueOf(basicMap == null ? null : basicMap.get(playerValue));

                Map<Integer, Map<Integer, String>> softStrategy = StrategyAdvisor.strategySoft;
                Map<Integer, String> softMap = softStrategy.get(dealerValue);
                currentMove = String.valueOf(softMap == null ? null : softMap.get(playerValue));

                break;
            case "split":
                Map<Integer, Boolean> basicSplit = BasicStrategy.INSTANCE.getPairSplits().get(dealerValue);
                // A split value becomes "Y" only when it is true. False and missing both become
                // "N", so unlike hard and soft a missing split entry still shows a label.
                basicMove = Objects.equals(basicSplit == null ? null : basicSplit.get(playerValue), true) ? "Y" : "N";
                Map<Integer, Map<Integer, Boolean>> splitStrategy = StrategyAdvisor.strategySplit;

                Map<Integer, Boolean> splitMap = splitStrategy.get(dealerValue);
                // The current split value is coded the same way, so both popup fields always carry
                // Y or N for split.
                currentMove = Objects.equals(splitMap == null ? null : splitMap.get(playerValue), true) ? "Y" : "N";

                break;
            case "hard":
                Map<Integer, String> basicHard = BasicStrategy.INSTANCE.getHardTotals().get(dealerValue);
                basicMove = String.valueOf(basicHard == null ? null : basicHard.get(playerValue));

                Map<Integer, Map<Integer, String>> hardStrategy = StrategyAdvisor.strategyHard;
                Map<Integer, String> hard = hardStrategy.get(dealerValue);
                currentMove = String.valueOf(hard == null ? null : hard.get(playerValue));

                break;
            // An unknown type yields empty codes, which map to empty labels below and to an empty
            // choice list.
            default:
                basicMove = "";
                currentMove = "";
        }

        LayoutInflater inflater = fragment.inflater;

        View popupView = inflater.inflate(R.layout.strategy_popup, container, false);

        TextView textDealerValue = popupView.findViewById(R.id.dealerValue);
        // Dealer value 11 is the ace, as in the chart's header row.
        textDealerValue.setText(dealerValue != 11 ? String.valueOf(dealerValue) : "A");
        TextView textPlayerValue = popupView.findViewById(R.id.playerValue);
        // The player label mirrors the row labels of the chart, with a space after each comma.
        // Dealer 6 on soft row 7 shows "6" and "A, 7".
        switch (strategyType) {
            case "split":
                textPlayerValue.setText(playerValue == 11 ? "A, A" :
                        String.valueOf(playerValue) + ", " + String.valueOf(playerValue));
                break;
            case "soft":
                textPlayerValue.setText(playerValue == 11 ? "A, A" : "A, " +
                        String.valueOf(playerValue));
                break;
            case "hard":
                textPlayerValue.setText(String.valueOf(playerValue));
                break;
        }

        TextView textDefault = popupView.findViewById(R.id.defaultValue);
        String basicRec = "";
        // Default moves use the full label strings, not the short ones drawn in the cells. The
        // codes "null" and "" match no case and leave the label empty.
        switch (basicMove) {
            case "D":
                basicRec = textDefault.getResources().getString(R.string.selection_double);
                break;
            case "H":
                basicRec = textDefault.getResources().getString(R.string.selection_hit);
                break;
            case "S":
                basicRec = textDefault.getResources().getString(R.string.selection_stand);
                break;
            case "R":
                basicRec = textDefault.getResources().getString(R.string.selection_surrender);
                break;
            case "Y":
                basicRec = textDefault.getResources().getString(R.string.selection_split_yes);
                break;
            case "N":
                basicRec = textDefault.getResources().getString(R.string.selection_split_no);
                break;
        }
        textDefault.setText(basicRec);

        Spinner spinnerRecommended = popupView.findViewById(R.id.recommendedValue);
        int choicesId = 0;
        // Each known type picks its own choice array; the soft, split and hard arrays are kept
        // separate.
        switch (strategyType) {
            case "soft":
                choicesId = R.array.strategy_choice_soft;
                break;
            case "split":
                choicesId = R.array.strategy_choice_split;
                break;
            case "hard":
                choicesId = R.array.strategy_choice_hard;
                break;
        }
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(spinnerRecommended.getContext(),
                choicesId, R.layout.spinner_style);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRecommended.setAdapter(adapter);
        // The current code is turned into the same full label strings so it can be matched by text
        // against the choice array.
        switch (currentMove) {
            case "H":
                recommended = spinnerRecommended.getResources().getString(R.string.selection_hit);
                break;
            case "S":
                recommended = spinnerRecommended.getResources().getString(R.string.selection_stand);
                break;
            case "D":
                recommended = spinnerRecommended.getResources().getString(R.string.selection_double);
                break;
            case "R":
                recommended = spinnerRecommended.getResources().getString(R.string.selection_surrender);
                break;
            case "Y":
                recommended = spinnerRecommended.getResources().getString(R.string.selection_split_yes);
                break;
            case "N":
                recommended = spinnerRecommended.getResources().getString(R.string.selection_split_no);
                break;
            default:
                recommended = "";
        }
        // The same array is read again as plain strings for the text lookup, because the adapter
        // holds CharSequence items.
        String[] choices;
        switch (strategyType) {
            case "soft":
                choices = spinnerRecommended.getResources().getStringArray(R.array.strategy_choice_soft);
                break;
            case "split":
                choices = spinnerRecommended.getResources().getStringArray(R.array.strategy_choice_split);
                break;
            case "hard":
                choices = spinnerRecommended.getResources().getStringArray(R.array.strategy_choice_hard);
                break;
            default:
                choices = new String[0];
        }
        // With choices empty or the label unmatched, indexOf gives -1.
        spinnerRecommended.setSelection(Arrays.asList(choices).indexOf(recommended));
        // The listener is handed the type, the current code, the shared flag, both coordinates,
        // the basic code and the tapped cell.
        spinnerRecommended.setOnItemSelectedListener(new StrategySpinnerListener(spinnerRecommended,
                fragment, strategyType, currentMove, skipInitialSelection, dealerValue, playerValue, basicMove,
                textView));

        // Built the same way as the count popup: focusable, wrap-content sized, with a transparent
        // background and outside touches enabled.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(textView, Gravity.CENTER, 0, 0);
    }

    /**
     * Static accessor that lets listeners reach the private view model; the result is null until
     * onCreate() has run.
     */
    public static StrategyViewModel getStrategyViewModel(StrategyFragment fragment) {
        return fragment.strategyViewModel;
    }
}
