/*
 * Menu screen for number search with four cards: the last-digit search, the middle-digit search
 * and the two number views. Each card gets a click listener that holds this activity and, for the
 * shared listener types, a mode argument of 1, which sets them apart from the same listeners used
 * with 0 in DetailsActivity. The toolbar is titled through the base class.
 */
package com.priraren.dainiklottery.ui;

import android.os.Bundle;

import androidx.cardview.widget.CardView;

import com.priraren.dainiklottery.R;

import app.ui.listeners.MainActivity;
import app.ui.listeners.DetailsClearClick;
import app.ui.listeners.DetailsDialogClick;
import app.ui.listeners.DetailsOrSearchClick;
import app.ui.listeners.SearchNumberClick;

public class SearchActivity extends MainActivity {
   public CardView lastViewCard;
   public CardView middleSearchCard;
   public CardView middleViewCard;
   public CardView searchCard;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_search);

      setupToolbar("Number Search:");

      searchCard = findViewById(R.id.card_search);
      middleSearchCard = findViewById(R.id.card_search_middle);
      middleViewCard = findViewById(R.id.card_view_middle);
      lastViewCard = findViewById(R.id.card_view_last);

      searchCard.setOnClickListener(new DetailsOrSearchClick(this, 1));
      middleSearchCard.setOnClickListener(new DetailsDialogClick(this, 1));
      middleViewCard.setOnClickListener(new SearchNumberClick(this));
      lastViewCard.setOnClickListener(new DetailsClearClick(this, 1));
   }
}
