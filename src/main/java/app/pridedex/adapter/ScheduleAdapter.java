/*
 * Renders ScheduleConfig entries as list rows. Each row shows a zero-padded start and end time,
 * the name of the save mode the schedule applies, an enabled radio icon and a divider that is
 * hidden on the last row. Each getView reuses or inflates a row, builds a ViewHolder of its
 * widgets, and looks up the mode by schedule.modeApply through a CleanerDatabase created in the
 * constructor. The three built-in mode names map to localized strings, and any other name is shown
 * as stored. Two clickable parts get the row position as a tag and a SmartScheduleClickListener
 * holding this adapter.
 */
package app.pridedex.adapter;

import android.support.v4.app.Fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.rey.material.widget.RelativeLayout;

import java.util.ArrayList;

import app.data.CleanerDatabase;
import app.schedule.config.ScheduleConfig;
import kotlin.jvm.internal.Intrinsics;
import unnamed.SmartScheduleClickListener;

public final class ScheduleAdapter extends ArrayAdapter<ScheduleConfig> {
   public final Activity activity;
   public final int layoutResId;
   /**
    * Created once per adapter and queried for every bound row to turn a schedule's mode id into a
    * name.
    */
   public final CleanerDatabase modeProvider;
   public final Fragment fragment;
   /**
    * Must be non-null, and its size decides which row counts as last.
    */
   public final ArrayList<ScheduleConfig> scheduleList;
   public final Typeface typeface;

   public ScheduleAdapter(Activity activity, int layoutResId, ArrayList<ScheduleConfig> scheduleList, Fragment fragment) {
      // Both the activity and the list are null-checked before the ArrayAdapter constructor runs,
      // and the fragment is checked right after.
      super(checkParameter(activity, "context"), layoutResId, checkParameter(scheduleList, "mScheduleList"));
      Intrinsics.checkParameterIsNotNull(fragment, "fragment");
      this.activity = activity;
      this.layoutResId = layoutResId;
      this.scheduleList = scheduleList;
      this.fragment = fragment;
      Typeface loadedTypeface = Typeface.createFromAsset(this.activity.getAssets(), "fonts/Product-Sans-Regular.ttf");
      Intrinsics.checkExpressionValueIsNotNull(loadedTypeface, "Typeface.createFromAsset…roduct-Sans-Regular.ttf\")");
      this.typeface = loadedTypeface;
      this.modeProvider = new CleanerDatabase(this.activity);
   }

   // Null check that can run before the super constructor call.
   private static <T> T checkParameter(T value, String name) {
      Intrinsics.checkParameterIsNotNull(value, name);
      return value;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      Intrinsics.checkParameterIsNotNull(parent, "parent");
      // parent must be non-null. convertView may be null and is then replaced by a freshly
      // inflated row.
      View view = convertView;
      if(convertView == null) {
         LayoutInflater inflater = LayoutInflater.from(this.getContext());
         Intrinsics.checkExpressionValueIsNotNull(inflater, "LayoutInflater.from(getContext())");
         view = inflater.inflate(this.layoutResId, parent, false);
      }

      if(view == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      // A new holder is built and stored as the view's tag on every call, even for a recycled
      // view, so all six lookups run each time.
      ScheduleAdapter.ViewHolder holder = new ScheduleAdapter.ViewHolder(view);
      view.setTag(holder);

      Object item = this.scheduleList.get(position);
      Intrinsics.checkExpressionValueIsNotNull(item, "mScheduleList[position]");
      ScheduleConfig schedule = (ScheduleConfig)item;
      holder.timeText.setTypeface(this.typeface);
      holder.modeText.setTypeface(this.typeface);
      // Only the last row hides its divider. With three schedules, position 2 gets GONE (8) and
      // the others get VISIBLE (0).
      if(position == this.scheduleList.size() - 1) {
         holder.divider.setVisibility(8);
      } else {
         holder.divider.setVisibility(0);
      }

      // Builds "HH:MM - HH:MM" with zero-padded parts.
      String part;
      TextView timeText;
      StringBuilder timeBuilder;
      // Each part below 10 gets a leading zero, so a start of 7:05 and an end of 22:0 render as
      // "07:05 - 22:00".
      if(schedule.timeStartH < 10) {
         timeBuilder = new StringBuilder();
         timeBuilder.append("0");
         timeBuilder.append(schedule.timeStartH);
         part = timeBuilder.toString();
      } else {
         part = Integer.valueOf(schedule.timeStartH).toString();
      }

      timeText = holder.timeText;
      timeBuilder = new StringBuilder();
      timeBuilder.append(part);
      timeBuilder.append(':');
      StringBuilder partBuilder;
      if(schedule.timeStartM < 10) {
         partBuilder = new StringBuilder();
         partBuilder.append("0");
         partBuilder.append(schedule.timeStartM);
         part = partBuilder.toString();
      } else {
         part = Integer.valueOf(schedule.timeStartM).toString();
      }

      timeBuilder.append(part);
      timeBuilder.append(" - ");
      if(schedule.timeEndH < 10) {
         partBuilder = new StringBuilder();
         partBuilder.append("0");
         partBuilder.append(schedule.timeEndH);
         part = partBuilder.toString();
      } else {
         part = Integer.valueOf(schedule.timeEndH).toString();
      }

      timeBuilder.append(part);
      timeBuilder.append(':');
      if(schedule.timeEndM < 10) {
         partBuilder = new StringBuilder();
         partBuilder.append("0");
         partBuilder.append(schedule.timeEndM);
         part = partBuilder.toString();
      } else {
         part = Integer.valueOf(schedule.timeEndM).toString();
      }

      timeBuilder.append(part);
      part = timeBuilder.toString();
      timeText.setText(part);
      // The mode id is converted to a string for the lookup, and only the name of the loaded mode
      // is used.
      String modeName = this.modeProvider.loadSaveMode(String.valueOf(schedule.modeApply)).name;
      if(modeName != null) {
         // Switching on hashCode narrows down the three built-in names and equals confirms each
         // one. A different name with a colliding hash therefore still falls through to its raw
         // text.
         switch(modeName.hashCode()) {
         case -1612976141:
            if(modeName.equals("Extra Mode")) {
               holder.modeText.setText(R.string.prolong_mode);
            } else {
               holder.modeText.setText(modeName);
            }
            break;
         case 1347387708:
            if(modeName.equals("Normal Mode")) {
               holder.modeText.setText(R.string.general_mode);
            } else {
               holder.modeText.setText(modeName);
            }
            break;
         case 1549859212:
            if(modeName.equals("Sleep Mode")) {
               holder.modeText.setText(R.string.sleep_mode);
            } else {
               holder.modeText.setText(modeName);
            }
            break;
         default:
            holder.modeText.setText(modeName);
         }
      } else {
         holder.modeText.setText(modeName);
      }

      // Tags carry the row position, and codes 0 and 1 tell the two listeners apart. New listeners
      // are made on every bind.
      holder.moreButton.setTag(Integer.valueOf(position));
      holder.moreButton.setOnClickListener(new SmartScheduleClickListener(0, this));
      holder.scheduleButton.setTag(Integer.valueOf(position));
      holder.scheduleButton.setOnClickListener(new SmartScheduleClickListener(1, this));
      // The icon follows only the schedule's enabled flag. Both branches set it, so a recycled row
      // does not keep a stale state.
      if(schedule.enabled) {
         holder.checkIcon.setImageResource(R.drawable.ic_radio_checked);
      } else {
         holder.checkIcon.setImageResource(R.drawable.ic_radio_unchecked);
      }

      return view;
   }

   /**
    * Static accessors take the adapter as an argument, for code that holds only the adapter.
    */
   public static final Activity getActivity(ScheduleAdapter adapter) {
      return adapter.activity;
   }

   public static final Fragment getFragment(ScheduleAdapter adapter) {
      return adapter.fragment;
   }

   /**
    * Looks up the six row widgets each time it is constructed. Each cast assumes the layout's
    * widget types and throws ClassCastException otherwise. LinearLayout here is the android.widget
    * one, unlike the material RelativeLayout used for the row button.
    */
   private final class ViewHolder {
      public final TextView timeText;
      public final TextView modeText;
      public final ImageView checkIcon;
      public final LinearLayout moreButton;
      public final View divider;
      public final RelativeLayout scheduleButton;

      public ViewHolder(View view) {
         Intrinsics.checkParameterIsNotNull(view, "view");
         View found = view.findViewById(com.zensaro.fastjunkclean.smartcleantoolbox.R.id.schedule_time);
         Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.schedule_time)");
         this.timeText = (TextView)found;
         found = view.findViewById(com.zensaro.fastjunkclean.smartcleantoolbox.R.id.schedule_mode);
         Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.schedule_mode)");
         this.modeText = (TextView)found;
         found = view.findViewById(com.zensaro.fastjunkclean.smartcleantoolbox.R.id.icon_image_check);
         Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.icon_image_check)");
         this.checkIcon = (ImageView)found;
         found = view.findViewById(com.zensaro.fastjunkclean.smartcleantoolbox.R.id.icon_more);
         Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.icon_more)");
         this.moreButton = (LinearLayout)found;
         found = view.findViewById(com.zensaro.fastjunkclean.smartcleantoolbox.R.id.view_divider);
         Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.view_divider)");
         this.divider = found;
         found = view.findViewById(com.zensaro.fastjunkclean.smartcleantoolbox.R.id.btn_item_schedule);
         Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.btn_item_schedule)");
         this.scheduleButton = (RelativeLayout)found;
      }
   }
}
