/*
 * Binds a list of History entries to rows, each with the dealer card and two player card images, a
 * correct or incorrect icon, and a sentence about the chosen action. setHistory replaces the whole
 * list and redraws it; before the first call the list is empty. Action codes become display labels
 * through getSelectionLabel, with "SKIP" handled on its own. Taps on a row or any of its parts are
 * forwarded to analytics, the whole row through RowClickListener and each part through
 * HistoryItemClickListener.
 */
package com.brivotor.blackjack;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.blackjack.data.History;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class HistoryAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    /**
     * Holds History objects; onBindViewHolder casts each element to History.
     */
    private List items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        History data = (History)this.items.get(position);
        // Skipped hands were never graded, so the icon is hidden. INVISIBLE keeps its space so
        // the row layout does not shift.
        if(Intrinsics.areEqual(data.getSelection(), "SKIP")) {
            ((HistoryViewHolder)viewHolder).getCorrectIcon().setVisibility(View.INVISIBLE);
        } else {
            ((HistoryViewHolder)viewHolder).getCorrectIcon().setVisibility(View.VISIBLE);
            if(data.isCorrect()) {
                ((HistoryViewHolder)viewHolder).getCorrectIcon().setImageResource(R.drawable.ic_correct);
            } else {
                ((HistoryViewHolder)viewHolder).getCorrectIcon().setImageResource(R.drawable.ic_incorrect);
            }
        }

        ImageView cardView = ((HistoryViewHolder)viewHolder).getDealerCardView();
        Resources resources = cardView.getResources();
        // The drawable name is built from suit and label, as on the play screen, e.g. suit "h" with
        // label "7" gives "card_h7". getIdentifier returns 0 when no drawable has that name.
        StringBuilder cardName = (new StringBuilder()).append("card_").append(data.getDealerCardSuit()).append(data.getDealerCardNumberText());
        Context context = cardView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // With an identifier of 0, setImageResource has no drawable to show, so an unknown suit or
        // label leaves the card blank.
        cardView.setImageResource(resources.getIdentifier(cardName.toString(), "drawable", context.getPackageName()));
        cardView = ((HistoryViewHolder)viewHolder).getPlayerCard1View();
        resources = cardView.getResources();
        cardName = (new StringBuilder()).append("card_").append(data.getPlayerCard1Suit()).append(data.getPlayerCard1NumberText());
        context = cardView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        cardView.setImageResource(resources.getIdentifier(cardName.toString(), "drawable", context.getPackageName()));
        cardView = ((HistoryViewHolder)viewHolder).getPlayerCard2View();
        resources = cardView.getResources();
        cardName = (new StringBuilder()).append("card_").append(data.getPlayerCard2Suit()).append(data.getPlayerCard2NumberText());
        context = cardView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        cardView.setImageResource(resources.getIdentifier(cardName.toString(), "drawable", context.getPackageName()));
        // Either label may be empty when its code is not one of the five known actions.
        String selectionLabel = this.getSelectionLabel(data.getSelection());
        String correctLabel = this.getSelectionLabel(data.getCorrectValue());
        TextView selectionView = ((HistoryViewHolder)viewHolder).getSelectionText();
        String text;
        // Listeners are reattached on every bind because reused holders keep whatever was set for
        // their previous row. Each part gets an index from 0 to 4.
        if(Intrinsics.areEqual(data.getSelection(), "SKIP")) {
            text = "You Skipped.";
            selectionView.setText(text);
            ((HistoryViewHolder)viewHolder).getDealerCardView().setOnClickListener(new HistoryItemClickListener(0, this));
            ((HistoryViewHolder)viewHolder).getPlayerCard1View().setOnClickListener(new HistoryItemClickListener(1, this));
            ((HistoryViewHolder)viewHolder).getPlayerCard2View().setOnClickListener(new HistoryItemClickListener(2, this));
            ((HistoryViewHolder)viewHolder).getCorrectIcon().setOnClickListener(new HistoryItemClickListener(3, this));
            ((HistoryViewHolder)viewHolder).getSelectionText().setOnClickListener(new HistoryItemClickListener(4, this));
        } else {
            if(data.isCorrect()) {
                // For example, a chosen "S" that was wrong where "H" was correct reads "<stand
                // label> was wrong, you should <hit label>.", with both labels taken from string
                // resources.
                text = ("" + selectionLabel) + " was correct.";
            } else {
                text = "" + selectionLabel + " was wrong, you should " + correctLabel + ".";
            }

            selectionView.setText(text);
            ((HistoryViewHolder)viewHolder).getDealerCardView().setOnClickListener(new HistoryItemClickListener(0, this));
            ((HistoryViewHolder)viewHolder).getPlayerCard1View().setOnClickListener(new HistoryItemClickListener(1, this));
            ((HistoryViewHolder)viewHolder).getPlayerCard2View().setOnClickListener(new HistoryItemClickListener(2, this));
            ((HistoryViewHolder)viewHolder).getCorrectIcon().setOnClickListener(new HistoryItemClickListener(3, this));
            ((HistoryViewHolder)viewHolder).getSelectionText().setOnClickListener(new HistoryItemClickListener(4, this));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated without attaching, since RecyclerView adds the view to its parent itself.
        View view = this.inflater.inflate(R.layout.history_item, viewGroup, false);
        // A tap on the row background logs "Row"; taps on the card, icon and text views use their
        // own listeners.
        view.setOnClickListener(new RowClickListener(this));
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        return new HistoryViewHolder(view);
    }

    // Maps an action code to its display label; unknown codes give an empty string.
    private final String getSelectionLabel(String input) {
        String label;
        String expression;
        switch(input.hashCode()) {
            case 68:
                if(!input.equals("D")) {
                    return "";
                }
                label = this.inflater.getContext().getString(R.string.selection_double);
                expression = "inflater.context.getStri….string.selection_double)";
                break;
            case 72:
                if(!input.equals("H")) {
                    return "";
                }
                label = this.inflater.getContext().getString(R.string.selection_hit);
                expression = "inflater.context.getString(R.string.selection_hit)";
                break;
            case 80:
                if(!input.equals("P")) {
                    return "";
                }
                label = this.inflater.getContext().getString(R.string.selection_split);
                expression = "inflater.context.getStri…R.string.selection_split)";
                break;
            case 82:
                if(!input.equals("R")) {
                    return "";
                }
                label = this.inflater.getContext().getString(R.string.selection_surrender);
                expression = "inflater.context.getStri…ring.selection_surrender)";
                break;
            case 83:
                if(!input.equals("S")) {
                    return "";
                }
                label = this.inflater.getContext().getString(R.string.selection_stand);
                expression = "inflater.context.getStri…R.string.selection_stand)";
                break;
            default:
                return "";
        }

        Intrinsics.checkNotNullExpressionValue(label, expression);
        return label;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The list is kept as passed rather than copied, and notifyDataSetChanged redraws every row.
     */
    public final void setHistory(List<History> history) {
        Intrinsics.checkNotNullParameter(history, "history");
        this.items = history;
        this.notifyDataSetChanged();
    }

    public HistoryAdapter(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "LayoutInflater.from(context)");
        this.inflater = layoutInflater;
        this.items = EmptyList.INSTANCE;
    }

    /**
     * Sends the label to Analytics.logRecentClick; the adapter argument is not used in the body.
     */
    public static final void logClick(HistoryAdapter adapter, String label) {
        Analytics.logRecentClick(label);
    }

    public final class HistoryViewHolder extends RecyclerView.ViewHolder {
        private final ImageView correctIcon;
        private final ImageView dealerCardView;
        private final ImageView playerCard1View;
        private final ImageView playerCard2View;
        private final TextView selectionText;

        public final ImageView getDealerCardView() {
            return this.dealerCardView;
        }

        public final ImageView getPlayerCard1View() {
            return this.playerCard1View;
        }

        public final ImageView getPlayerCard2View() {
            return this.playerCard2View;
        }

        public final TextView getSelectionText() {
            return this.selectionText;
        }

        public final ImageView getCorrectIcon() {
            return this.correctIcon;
        }

        /**
         * Finds the five child views once, so binding does not search the layout again. Each cast
         * throws if the layout's view type differs.
         */
        public HistoryViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View found = itemView.findViewById(R.id.isCorrect);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.isCorrect)");
            this.correctIcon = (ImageView)found;
            found = itemView.findViewById(R.id.dealerCard);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.dealerCard)");
            this.dealerCardView = (ImageView)found;
            found = itemView.findViewById(R.id.playerCard1);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.playerCard1)");
            this.playerCard1View = (ImageView)found;
            found = itemView.findViewById(R.id.playerCard2);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.playerCard2)");
            this.playerCard2View = (ImageView)found;
            found = itemView.findViewById(R.id.selection);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.selection)");
            this.selectionText = (TextView)found;
        }
    }
}
