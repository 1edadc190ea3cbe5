/*
 * Lets the user pick a prayer-time calculation method from a list of stock methods whose last
 * entry stands for a custom method, with small action dialogs when a custom method exists. State
 * is two fields, the custom method (null when none) and the stored stock index;
 * providedMethodIndexes turns them into an active and a delayed list position that drive both the
 * list highlight and the summary. show() must run before any list click, since it creates the
 * adapter the handlers use. The caller learns of changes only when the choose button fires the
 * listener.
 */
package com.brarobex.ui.dialogs;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import com.brarobex.R;
import com.brarobex.adapters.CalculationMethodSelectorAdapter;
import com.brarobex.entity.CalculationMethodIndex;
import com.brarobex.entity.CustomCalculationMethod;
import com.brarobex.utils.CalculationMethodUtils;
import com.brarobex.utils.CityUtils;

import java.util.Arrays;

import org.joda.time.LocalDate;

public class CalculationMethodDialogs {
    /**
     * Delayed index meaning no method is waiting for a period switch.
     */
    private static final int DISABLED = -1;
    private Context context;
    /**
     * Null means no custom method; every index and summary decision branches on it.
     */
    private CustomCalculationMethod customCalculationMethod;
    private String summary;
    /**
     * Index of the stored stock method, turned into a list position through
     * calculation_methods_values.
     */
    private int stockCalculationMethodFromPrefs;
    private NotifyCalculationMethodChangedListener calculationMethodChangedListener;
    /**
     * Created by openMethodSelectorDialog and used by every later click and dismiss handler, which
     * assume it is set.
     */
    private CalculationMethodSelectorAdapter adapter;

    public CalculationMethodDialogs(Context context, CustomCalculationMethod customCalculationMethod, int stockCalculationMethodFromPrefs) {
        this.context = context;
        this.customCalculationMethod = customCalculationMethod;
        this.stockCalculationMethodFromPrefs = stockCalculationMethodFromPrefs;
        // Computed at once so getSummary has a value before the dialog is shown; the setters below
        // do not refresh it.
        initSummary();
    }

    public void setCustomCalculationMethod(CustomCalculationMethod customCalculationMethod) {
        this.customCalculationMethod = customCalculationMethod;
    }

    public void setStockCalculationMethodFromPrefs(int stockCalculationMethodFromPrefs) {
        this.stockCalculationMethodFromPrefs = stockCalculationMethodFromPrefs;
    }

    private Context getContext() {
        return context;
    }

    private void openMethodSelectorDialog() {
        String calculationMethods[] = getContext().getResources().getStringArray(R.array.calculation_methods);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.calculation_method);
        builder.setNegativeButton(R.string.action_cancel, (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setPositiveButton(R.string.action_choose, (dialog, which) -> {
            // Rebuilds the summary from the fields the list clicks may have changed, then sends it
            // with them to the listener.
            initSummary();
            calculationMethodChangedListener.notifyMethodChanged(this.customCalculationMethod, this.stockCalculationMethodFromPrefs, summary);
            dialog.dismiss();
        });

        // The last list position is the custom entry, so its index is passed as the custom slot.
        CalculationMethodIndex calculationMethodIndex = providedMethodIndexes(calculationMethods.length - 1);

        adapter = new CalculationMethodSelectorAdapter(Arrays.asList(calculationMethods),
                calculationMethodIndex.getDelayedIndex(), calculationMethodIndex.getActiveIndex(),
                this::onCustomElementClicked, this::onStockElementClicked);

        // With a custom method present, the last entry shows its configured name instead of the
        // plain label.
        if (customCalculationMethod != null) {
            String valueForCustomMethod = getContext().getString(R.string.custom_method_configured,
                    CalculationMethodUtils.provideCustomCalculationMethodName(getContext(), customCalculationMethod));
            adapter.updateLastElementName(valueForCustomMethod);
            adapter.notifyDataSetChanged();
        }

        builder.setAdapter(adapter, null);
        builder.show();
    }

    private void onCustomElementClicked() {
        if (customCalculationMethod != null) {// means that user entered custom method at least once
            onMethodClick(getContext().getResources().getStringArray(R.array.custom_calculation_method_actions), null, action -> {
                // The chosen row is used as the enum ordinal, so custom_calculation_method_actions
                // must list reset before edit.
                switch (CustomCalculationMethodActions.values()[action]) {
                    case RESET:
                        // Reset restores the plain label for the last entry and drops the custom
                        // method, so later indexes fall back to the stock method.
                        adapter.clearLastElement(getContext().getString(R.string.calc13));
                        customCalculationMethod = null;
                        break;
                    case EDIT:
                        openCustomMethodCreatorDialog(customCalculationMethod);
                        break;
                }
            });
        } else {
            // With no custom method yet, the creator starts from getTestValue: angle types with
            // zero for fajr and isha.
            openCustomMethodCreatorDialog(getTestValue());
        }
    }

    private void onStockElementClicked(int position) {
        // Only a custom method with a date period gets the apply-now or keep-custom choice;
        // otherwise the stock index is stored directly.
        if (customCalculationMethod != null && customCalculationMethod.isPeriodEnabled()) {
            onMethodClick(getContext().getResources().getStringArray(R.array.stock_calculation_method_actions), getContext().getString(R.string.action_apply), (action) -> {
                // Row positions map to enum ordinals, so stock_calculation_method_actions must
                // list now before with-custom.
                switch (StockCalculationMethodActions.values()[action]) {
                    case NOW:
                        adapter.clearLastElement(getContext().getString(R.string.calc13));
                        customCalculationMethod = null;
                        // falls through: the stock method is applied as well
                    case WITH_CUSTOM:
                        // List position and stored index differ: the position is mapped to a
                        // method code, then to the index kept in prefs.
                        stockCalculationMethodFromPrefs = CityUtils.getCalculationMethodsIndex(getContext(), CityUtils.getMethodCode(getContext(), position));
                        break;
                }
            });
        } else {
            stockCalculationMethodFromPrefs = CityUtils.getCalculationMethodsIndex(getContext(), CityUtils.getMethodCode(getContext(), position));
        }
    }

    private void onMethodClick(String items[], String title, OnSelectActionListener onSelectActionListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setNegativeButton(R.string.action_cancel, (dialog, which) -> {
                    dialog.dismiss();
                })
                .setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items), (dialog, action) -> {
                    // The action runs before dismissal, so the dismiss listener below sees the
                    // updated fields.
                    onSelectActionListener.actionSelected(action);
                    dialog.dismiss();
                })
                .setOnDismissListener(dialog -> {
                    // Runs on cancel as well as on a choice, re-highlighting the main list from
                    // the current fields either way.
                    CalculationMethodIndex indexes = providedMethodIndexes(adapter.getCount() - 1);
                    adapter.reSelectActiveIndex(indexes.getActiveIndex(), indexes.getDelayedIndex());
                    adapter.notifyDataSetChanged();

                });
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
        builder.show();
    }

    private void openCustomMethodCreatorDialog(CustomCalculationMethod customCalculationMethod) {
    }

    /**
     * Stores a custom method, re-highlights the list and renames its last entry; it needs the
     * adapter, so it works only after show().
     */
    private void applyCalculationMethod(CustomCalculationMethod customCalculationMethod) {
        this.customCalculationMethod = customCalculationMethod;

        String valueForCustomMethod = getContext().getString(R.string.custom_method_configured,
                CalculationMethodUtils.provideCustomCalculationMethodName(getContext(), customCalculationMethod));

        CalculationMethodIndex calculationMethodIndex = providedMethodIndexes(adapter.getCount() - 1);
        adapter.reSelectActiveIndex(calculationMethodIndex.getActiveIndex(), calculationMethodIndex.getDelayedIndex());
        adapter.updateLastElementName(valueForCustomMethod);
        adapter.notifyDataSetChanged();
    }

    private CustomCalculationMethod getTestValue() {
        CustomCalculationMethod customCalculationMethod = new CustomCalculationMethod();
        customCalculationMethod.setFajr(0f);
        customCalculationMethod.setIsha(0f);
        customCalculationMethod.setFajrType(CustomCalculationMethod.Type.ANGLE);
        customCalculationMethod.setIshaType(CustomCalculationMethod.Type.ANGLE);
        return customCalculationMethod;
    }

    /**
     * Passes the array length, one past the last position, as the custom slot, so an active index
     * equal to the length selects the custom text. Example: with 6 names and an active custom
     * method the index is 6, not below 6, so the custom name is used; a stock method gives its own
     * position, below 6.
     */
    private void initSummary() {
        String calculationMethods[] = getContext().getResources().getStringArray(R.array.calculation_methods);
        CalculationMethodIndex calculationMethodIndex = providedMethodIndexes(calculationMethods.length);

        if (calculationMethodIndex.getActiveIndex() < calculationMethods.length) {
            this.summary = calculationMethods[calculationMethodIndex.getActiveIndex()].toString();
        } else {
            this.summary = getContext().getString(R.string.custom_method_configured, CalculationMethodUtils.provideCustomCalculationMethodName(getContext(), customCalculationMethod));
        }
    }

    public void show() {
        openMethodSelectorDialog();
    }

    public String getSummary() {
        return summary;
    }

    private int getCurrentCalculationMethodIndex(Context context) {
        String[] calculationMethodsValues = context.getResources().getStringArray(R.array.calculation_methods_values);
        // The stored index becomes its value string, lowercased to match
        // calculation_methods_values; indexOf returns -1 when no entry matches.
        String value = CityUtils.getCalculationMethodsValue(context, stockCalculationMethodFromPrefs).toLowerCase();
        return Arrays.asList(calculationMethodsValues).indexOf(value);
    }

    /**
     * No custom method gives the stock position as active with nothing delayed; a custom method
     * without a period is active alone; with a period, today's date decides which one is active
     * and which is delayed. Example with last index 5 and stock at 2: in bounds gives active 5,
     * delayed 2; out of bounds gives active 2, delayed 5.
     */
    private CalculationMethodIndex providedMethodIndexes(int lastElementIndex) {
        CalculationMethodIndex calculationMethodIndex = new CalculationMethodIndex();

        int activeIndex;
        int delayedIndex;
        if (customCalculationMethod == null) {
            activeIndex = getCurrentCalculationMethodIndex(getContext());
            delayedIndex = DISABLED;
        } else {
            if (customCalculationMethod.isPeriodEnabled()) {
                if (CalculationMethodUtils.isInBoundsDate(customCalculationMethod, LocalDate.now())) {
                    activeIndex = lastElementIndex;
                    delayedIndex = getCurrentCalculationMethodIndex(getContext());
                } else {
                    activeIndex = getCurrentCalculationMethodIndex(getContext());
                    delayedIndex = lastElementIndex;
                }
            } else {
                activeIndex = lastElementIndex;
                delayedIndex = DISABLED;
            }
        }

        calculationMethodIndex.setActiveIndex(activeIndex);
        calculationMethodIndex.setDelayedIndex(delayedIndex);
        return calculationMethodIndex;
    }

    public void setCalculationMethodChangedListener(NotifyCalculationMethodChangedListener calculationMethodChangedListener) {
        this.calculationMethodChangedListener = calculationMethodChangedListener;
    }

    /**
     * Receives the custom method, possibly null, the stored stock index and the display summary
     * when the user confirms.
     */
    public interface NotifyCalculationMethodChangedListener {
        void notifyMethodChanged(CustomCalculationMethod customCalculationMethod, int stockCalculationMethodIndex, String summary);
    }

    private enum CustomCalculationMethodActions {
        RESET, EDIT
    }

    private enum StockCalculationMethodActions {
        NOW, WITH_CUSTOM
    }

    private interface OnSelectActionListener {
        void actionSelected(int action);
    }
}
