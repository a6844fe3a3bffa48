/*
 * Renders a list of SaveMode entries as list rows. Each getView call reuses or inflates a row,
 * finds its widgets by id and fills them from the entry: a localized title and description for the
 * three built-in modes matched by exact name, the raw name otherwise, on/off tints for each
 * setting icon, brightness and timeout labels, the radio state and the detail panel. The four
 * clickable parts get the row position as a tag and a SaveModeClickListener holding this adapter,
 * whose static accessors expose its activity, dialog, fragment and list. One typeface, loaded in
 * the constructor, is shared by every row.
 */
package app.pridedex.adapter;

import android.support.v4.app.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.pridedex.PrideDexActivity;
import com.rey.material.widget.LinearLayout;
import com.rey.material.widget.RelativeLayout;

import java.util.ArrayList;

import app.schedule.config.SaveMode;
import kotlin.jvm.internal.Intrinsics;
import unnamed.SaveModeClickListener;

public final class SaveModeAdapter extends ArrayAdapter<SaveMode> {
   /**
    * Used as the ArrayAdapter context and for assets and resources, and checked against
    * PrideDexActivity to decide whether edit controls appear.
    */
   public final Activity activity;
   /**
    * Only stored and handed out through getDialog; nothing checks it for null.
    */
   public final Dialog dialog;
   public final Fragment fragment;
   /**
    * Layout resource inflated for a row when no recycled view is passed in.
    */
   public final int itemLayout;
   /**
    * Not null-checked by the constructor, and its size decides which row counts as last.
    */
   public final ArrayList<SaveMode> saveModeList;
   /**
    * Compared against each mode's id, not its row position, to decide which radio button shows as
    * checked.
    */
   public final int selectedIndex;
   public final Typeface typeface;

   public SaveModeAdapter(Activity activity, int itemLayout, ArrayList<SaveMode> saveModeList, int selectedIndex, Dialog dialog, Fragment fragment) {
      // A null activity fails here under the parameter name "context" before the ArrayAdapter
      // constructor runs, while the list is passed through unchecked.
      super(checkParameter(activity, "context"), itemLayout, saveModeList);
      this.activity = activity;
      this.itemLayout = itemLayout;
      this.saveModeList = saveModeList;
      this.selectedIndex = selectedIndex;
      this.dialog = dialog;
      this.fragment = fragment;
      // Loaded once per adapter from the app assets so that rows do not each read the font file.
      Typeface loadedTypeface = Typeface.createFromAsset(this.activity.getAssets(), "fonts/Product-Sans-Regular.ttf");
      Intrinsics.checkExpressionValueIsNotNull(loadedTypeface, "Typeface.createFromAsset…roduct-Sans-Regular.ttf\")");
      this.typeface = loadedTypeface;
   }

   // Null check that can run before the super constructor call.
   private static <T> T checkParameter(T value, String name) {
      Intrinsics.checkParameterIsNotNull(value, name);
      return value;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      Intrinsics.checkParameterIsNotNull(parent, "parent");
      View view = convertView;
      // A recycled row is reused as is, and only a null convertView leads to inflating itemLayout.
      // attachToRoot is false because the list view adds the row itself.
      if(convertView == null) {
         LayoutInflater inflater = LayoutInflater.from(this.getContext());
         Intrinsics.checkExpressionValueIsNotNull(inflater, "LayoutInflater.from(getContext())");
         view = inflater.inflate(this.itemLayout, parent, false);
      }

      ArrayList<SaveMode> list = this.saveModeList;
      // The list is read once into a local and null-checked. throwNpe raises a
      // NullPointerException, and the throw null after it only marks for the compiler that the
      // branch ends.
      if(list == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      Object item = list.get(position);
      Intrinsics.checkExpressionValueIsNotNull(item, "mItemSaveModeList!![position]");
      SaveMode mode = (SaveMode)item;
      if(view == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      // No holder is cached, so every bind repeats all of these lookups. Each cast assumes the
      // layout uses exactly these widget types and otherwise throws a ClassCastException.
      View found = view.findViewById(R.id.btn_item_save);
      Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.btn_item_save)");
      RelativeLayout itemButton = (RelativeLayout)found;
      found = view.findViewById(R.id.icon_image_check);
      Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.icon_image_check)");
      ImageView checkIcon = (ImageView)found;
      found = view.findViewById(R.id.save_mode_name);
      Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.save_mode_name)");
      TextView nameText = (TextView)found;
      found = view.findViewById(R.id.save_mode_name_content);
      Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.save_mode_name_content)");
      TextView contentText = (TextView)found;
      found = view.findViewById(R.id.view_divider);
      Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.view_divider)");
      View divider = found;
      found = view.findViewById(R.id.btn_edit);
      Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.btn_edit)");
      LinearLayout editButton = (LinearLayout)found;
      found = view.findViewById(R.id.btn_check);
      Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.btn_check)");
      LinearLayout checkButton = (LinearLayout)found;
      found = view.findViewById(R.id.view_divider_edit);
      Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.view_divider_edit)");
      View editDivider = found;
      found = view.findViewById(R.id.view_detail);
      Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.view_detail)");
      LinearLayout detailLayout = (LinearLayout)found;
      found = view.findViewById(R.id.img_wifi);
      Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.img_wifi)");
      ImageView wifiIcon = (ImageView)found;
      found = view.findViewById(R.id.img_bluetooth);
      Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.img_bluetooth)");
      ImageView bluetoothIcon = (ImageView)found;
      found = view.findViewById(R.id.img_mobile_data);
      Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.img_mobile_data)");
      ImageView mobileDataIcon = (ImageView)found;
      found = view.findViewById(R.id.img_sync);
      Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.img_sync)");
      ImageView syncIcon = (ImageView)found;
      found = view.findViewById(R.id.img_brightness);
      Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.img_brightness)");
      ImageView brightnessIcon = (ImageView)found;
      found = view.findViewById(R.id.tv_brightness);
      Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.tv_brightness)");
      TextView brightnessText = (TextView)found;
      found = view.findViewById(R.id.tv_screen_timeout);
      Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.tv_screen_timeout)");
      TextView timeoutText = (TextView)found;
      found = view.findViewById(R.id.img_haptic);
      Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.img_haptic)");
      ImageView hapticIcon = (ImageView)found;
      found = view.findViewById(R.id.img_sound);
      Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.img_sound)");
      ImageView soundIcon = (ImageView)found;
      // The position is boxed into each clickable's tag so the row index travels with the view
      // handed to a click handler.
      itemButton.setTag(Integer.valueOf(position));
      editButton.setTag(Integer.valueOf(position));
      detailLayout.setTag(Integer.valueOf(position));
      checkButton.setTag(Integer.valueOf(position));
      // All four text views get the shared typeface on every bind, recycled rows included.
      nameText.setTypeface(this.typeface);
      contentText.setTypeface(this.typeface);
      brightnessText.setTypeface(this.typeface);
      timeoutText.setTypeface(this.typeface);
      // Names are matched exactly and case-sensitively. The three built-in names get localized
      // text and a visible description, with the edit control hidden.
      String name = mode.name;
      if(Intrinsics.areEqual(name, "Normal Mode")) {
         nameText.setText(R.string.general_mode);
         contentText.setText(R.string.general_mode_des);
         contentText.setVisibility(View.VISIBLE);
         editButton.setVisibility(View.GONE);
         editDivider.setVisibility(View.GONE);
      } else {
         if(Intrinsics.areEqual(mode.name, "Sleep Mode")) {
            nameText.setText(R.string.sleep_mode);
            contentText.setText(R.string.sleep_mode_des);
            contentText.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.GONE);
            editDivider.setVisibility(View.GONE);
         } else if(Intrinsics.areEqual(mode.name, "Extra Mode")) {
            nameText.setText(R.string.prolong_mode);
            contentText.setText(R.string.prolong_mode_des);
            contentText.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.GONE);
            editDivider.setVisibility(View.GONE);
         } else {
            // User-defined modes show their own name and can be edited from the smart saver screen.
            nameText.setText(mode.name);
            // The edit controls are made visible only inside PrideDexActivity. Nothing hides
            // them again otherwise, so a recycled view can keep whatever state it last had.
            contentText.setVisibility(View.GONE);
            if(this.activity instanceof PrideDexActivity) {
               editButton.setVisibility(View.VISIBLE);
               editDivider.setVisibility(View.VISIBLE);
            }
         }
      }

      // The divider under the last row is hidden. With five modes, position 4 gets GONE (8) and
      // positions 0 to 3 get VISIBLE (0).
      if(position == this.saveModeList.size() - 1) {
         divider.setVisibility(8);
      } else {
         divider.setVisibility(0);
      }

      // An expanded mode shows its detail panel and hides the divider, so this block decides the
      // final divider state and overrides the one above.
      if(mode.expanded) {
         detailLayout.setVisibility(View.VISIBLE);
         divider.setVisibility(8);
      } else {
         detailLayout.setVisibility(View.GONE);
         if(position != this.saveModeList.size() - 1) {
            divider.setVisibility(0);
         } else {
            divider.setVisibility(8);
         }
      }

      // Each on/off setting picks one of two colors from resources and tints its icon. The tint is
      // set in both branches, so a recycled row never keeps the previous entry's tint.
      if(mode.wifi) {
         wifiIcon.setColorFilter(this.activity.getResources().getColor(R.color.color_save_mode_item_on));
      } else {
         wifiIcon.setColorFilter(this.activity.getResources().getColor(R.color.color_save_mode_item_off));
      }

      if(mode.mobileData) {
         mobileDataIcon.setColorFilter(this.activity.getResources().getColor(R.color.color_save_mode_item_on));
      } else {
         mobileDataIcon.setColorFilter(this.activity.getResources().getColor(R.color.color_save_mode_item_off));
      }

      if(mode.bluetooth) {
         bluetoothIcon.setColorFilter(this.activity.getResources().getColor(R.color.color_save_mode_item_on));
      } else {
         bluetoothIcon.setColorFilter(this.activity.getResources().getColor(R.color.color_save_mode_item_off));
      }

      if(mode.sync) {
         syncIcon.setColorFilter(this.activity.getResources().getColor(R.color.color_save_mode_item_on));
      } else {
         syncIcon.setColorFilter(this.activity.getResources().getColor(R.color.color_save_mode_item_off));
      }

      // Sound is an int, and only the value 1 counts as on. Any other value gets the off tint.
      if(mode.sound == 1) {
         soundIcon.setColorFilter(this.activity.getResources().getColor(R.color.color_save_mode_item_on));
      } else {
         soundIcon.setColorFilter(this.activity.getResources().getColor(R.color.color_save_mode_item_off));
      }

      if(mode.hapticFeedback) {
         hapticIcon.setColorFilter(this.activity.getResources().getColor(R.color.color_save_mode_item_on));
      } else {
         hapticIcon.setColorFilter(this.activity.getResources().getColor(R.color.color_save_mode_item_off));
      }

      // A brightness of exactly 1000 shows only the icon. Any other value shows the number as a
      // percentage instead, so 40 becomes "40%".
      if(mode.brightness == 1000) {
         brightnessIcon.setVisibility(View.VISIBLE);
         brightnessIcon.setColorFilter(this.activity.getResources().getColor(R.color.color_save_mode_item_on));
         brightnessText.setVisibility(View.GONE);
      } else {
         brightnessIcon.setVisibility(View.GONE);
         brightnessIcon.setColorFilter(this.activity.getResources().getColor(R.color.color_save_mode_item_off));
         brightnessText.setVisibility(View.VISIBLE);
         StringBuilder brightnessLabel = new StringBuilder();
         brightnessLabel.append(mode.brightness);
         brightnessLabel.append('%');
         brightnessText.setText(brightnessLabel.toString());
      }

      // Each listed value maps to a fixed label string, so 60 shows the timeout_1m string and 1800
      // the timeout_30m one. A value not listed leaves the label with whatever text it already
      // had.
      switch(mode.screenTimeout) {
      case 15:
         timeoutText.setText(R.string.timeout_15s);
         break;
      case 30:
         timeoutText.setText(R.string.timeout_30s);
         break;
      case 60:
         timeoutText.setText(R.string.timeout_1m);
         break;
      case 120:
         timeoutText.setText(R.string.timeout_2m);
         break;
      case 300:
         timeoutText.setText(R.string.timeout_5m);
         break;
      case 600:
         timeoutText.setText(R.string.timeout_10m);
         break;
      case 1800:
         timeoutText.setText(R.string.timeout_30m);
      }

      // A mode shows as checked when it is flagged or is the selected one.
      if(!mode.checked && this.selectedIndex != mode.id) {
         checkIcon.setImageResource(R.drawable.ic_radio_unchecked);
      } else {
         checkIcon.setImageResource(R.drawable.ic_radio_checked);
      }

      // New listeners are created on every bind. Each control gets its own code, 0 to 3, alongside
      // this adapter.
      itemButton.setOnClickListener(new SaveModeClickListener(0, this));
      checkButton.setOnClickListener(new SaveModeClickListener(1, this));
      editButton.setOnClickListener(new SaveModeClickListener(2, this));
      detailLayout.setOnClickListener(new SaveModeClickListener(3, this));
      return view;
   }

   /**
    * Static accessors take the adapter as an argument, which lets listener code reach the
    * activity, dialog, fragment and list.
    */
   public static final Activity getActivity(SaveModeAdapter adapter) {
      return adapter.activity;
   }

   public static final Dialog getDialog(SaveModeAdapter adapter) {
      return adapter.dialog;
   }

   public static final Fragment getFragment(SaveModeAdapter adapter) {
      return adapter.fragment;
   }

   // The list under the name the Kotlin click listener reads.
   public final ArrayList<SaveMode> getMItemSaveModeList() {
      return this.saveModeList;
   }

   /**
    * Raw-typed counterpart of getMItemSaveModeList for callers that hold only the adapter
    * reference.
    */
   public static final ArrayList getSaveModeList(SaveModeAdapter adapter) {
      return adapter.saveModeList;
   }
}
