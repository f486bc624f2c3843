/*
 * Picks a past draw date and opens ViewActivity for one draw on that date. The calendar starts at
 * yesterday, and the arrow and picker listeners receive this activity to move it. updateDateLabels
 * turns the calendar into the weekday, day, month and year labels and into dateString. openResult
 * sends dateString with an "old" flag and the type names from ResultTypes. updateDateLabels must
 * run after each calendar change, because openResult reads only dateString.
 */
package com.priraren.dainiklottery.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.priraren.dainiklottery.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import app.ui.listeners.MainActivity;
import app.ui.listeners.ChooseTodayOrNextDayClick;
import app.ui.listeners.OldDateSetListener;
import app.ui.listeners.OldDatePickerClick;
import app.ui.listeners.ClickHandler;
import app.ui.listeners.OldNightClick;
import app.ui.listeners.OldEveningClick;
import app.ui.listeners.OldPreviousDayClick;
import app.ui.listeners.OldToBumperClick;

import app.data.ResultTypes;

public class OldActivity extends MainActivity {
   public CardView bumperCard;
   public CardView morningCard;
   public CardView nightCard;
   public CardView noonCard;
   public DatePickerDialog datePicker;
   public TextView dayText;
   public TextView monthText;
   public TextView weekdayText;
   public TextView yearText;
   /**
    * The selected date. The listeners change it and then rely on updateDateLabels to refresh
    * dateString.
    */
   public Calendar calendar;
   public GregorianCalendar minDateCalendar;
   public String dateString;
   public LinearLayout dateCard;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_old);

      calendar = Calendar.getInstance();
      // Calendar.getInstance is lenient, so day 0 rolls back into the previous month. Example: on
      // 1 March this becomes the last day of February.
      calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);

      weekdayText = findViewById(R.id.text_date);

      dayText = findViewById(R.id.textDay);
      monthText = findViewById(R.id.textMonth);
      yearText = findViewById(R.id.textYear);

      dateCard = findViewById(R.id.card_date);

      morningCard = findViewById(R.id.card_morning);
      noonCard = findViewById(R.id.card_noon);
      nightCard = findViewById(R.id.card_night);
      bumperCard = findViewById(R.id.card_bumper);

      // Built as today minus 365 days. It is kept in a field for the listeners that receive this
      // activity.
      minDateCalendar = new GregorianCalendar();
      minDateCalendar.add(Calendar.DAY_OF_MONTH, -365);
      OldDateSetListener listener = new OldDateSetListener(this);

      dateCard.setOnClickListener(new OldDatePickerClick(this, listener));
      morningCard.setOnClickListener(new ClickHandler(this, 1));
      noonCard.setOnClickListener(new OldEveningClick(this));
      bumperCard.setOnClickListener(new OldToBumperClick(this));
      nightCard.setOnClickListener(new OldNightClick(this));

      updateDateLabels();
      findViewById(R.id.date_back).setOnClickListener(new OldPreviousDayClick(this));
      findViewById(R.id.date_next).setOnClickListener(new ChooseTodayOrNextDayClick(this, 1));

      setupToolbar("Old Result:");
   }

   /**
    * Passes the type through ResultTypes to get both a display name and a raw name. The date is
    * the last string produced by updateDateLabels.
    */
   public final void openResult(int type) {

      Intent intent = new Intent(this, ViewActivity.class);
      intent.putExtra("type", ResultTypes.typeName(type));
      intent.putExtra("raw_type", ResultTypes.rawTypeName(type));
      intent.putExtra("old", true);
      intent.putExtra("date", dateString);
      startActivityWithAnimation(intent);
   }

   public final void updateDateLabels() {
      DateFormat format = new SimpleDateFormat("EEEE", Locale.US);
      this.weekdayText.setText(format.format(calendar.getTime()));

      format = new SimpleDateFormat("MMMM", Locale.US);
      monthText.setText(format.format(calendar.getTime()));

      format = new SimpleDateFormat("dd", Locale.US);
      dayText.setText(format.format(calendar.getTime()));

      format = new SimpleDateFormat("yyyy", Locale.US);
      yearText.setText(format.format(calendar.getTime()));

      // This dd/MM/yyyy string is the date sent by openResult.
      format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
      dateString = format.format(calendar.getTime());
   }
}
