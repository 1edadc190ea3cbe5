package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarobex.R;
import com.brarobex.data.entity.Hadith;

import java.util.ArrayList;
import java.util.List;

/**
 * HadithElementAdapter
 *   - Отрисовывет каждый элемент списка хадисов
 *   - Обрабатывает нажатие на элемент
 */
public class HadithElementAdapter extends RecyclerView.Adapter<HadithElementAdapter.ElementViewHolder> {

    public interface OnHadithClickListener {
        void onHadithClick(int adapterPosition);
    }

    /**
     * May be null; getItemCount treats null as empty.
     */
    private List<Hadith> hadiths;
    private final OnHadithClickListener listener;

    public HadithElementAdapter(List<Hadith> hadiths, OnHadithClickListener listener) {
        this.hadiths = hadiths;
        this.listener = listener;
    }

    /**
     * Очищает список хадисов и уведомляет адаптер об изменении.
     */
    public void clearHadiths() {
        // The list is set to null rather than emptied; getItemCount still reports 0.
        hadiths = null;
        notifyDataSetChanged();
    }

    /**
     * В заданной позиции создаёт и возвращает ElementViewHolder
     * @param parent - родительский view, куда будет добавлен новый view.
     * @param viewType - тип нового view (в данном случае не используется).
     * @return - экземпляр ElementViewHolder для отображения хадисов.
     */
    @Override
    public ElementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ElementViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    /**
     * Привязывает данные хадисов к views (TextView) для каждого итема.
     * @param holder - экземпляр elementViewHolder
     * @param position - индекс хадиса в списке.
     */
    @Override
    public void onBindViewHolder(ElementViewHolder holder, int position) {
        // The title joins fieldB and fieldA with one space: "x" and "y" give "x y".
        holder.titleText.setText(String.format("%s %s", hadiths.get(position).getFieldB(), hadiths.get(position).getFieldA()));
        holder.textView.setText(hadiths.get(position).getFieldE());
    }


    /**
     * Возвращает количество хадисов в списке.
     * @return hadiths == null
     *      ? 0
     *      : hadiths.size()
     */
    @Override
    public int getItemCount() {
        return hadiths == null ? 0 : hadiths.size();
    }

    /**
     * Списку hadiths присваиваем значение - список хадисов.
     * @param hadiths - элементы, которые будем отображать в RecyclerView.
     */
    public void setHadiths(List<Hadith> hadiths) {
        // A copy is kept, so later changes to the caller's list do not affect the adapter, and
        // null keeps the current list. No change notification is sent here.
        if (hadiths != null) this.hadiths = new ArrayList<>(hadiths);
    }

    /**
     * ElementViewHolder
     *   - Управляет двумя элементами TextView, которые отображают: titleText - заголовок, textView - текст хадиса.
     */
    class ElementViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, textView;

        /**
         * Инициализирует два TextView (tvHadithTitle, tvHadithText) для элементов RecyclerView.
         * @param inflater - LayoutInflater
         * @param parent - родительский ViewGroup
         */
        ElementViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.item_hadith_element, parent, false));
            titleText = (TextView) itemView.findViewById(R.id.tvHadithTitle);
            textView = (TextView) itemView.findViewById(R.id.tvHadithText);
            itemView.setOnClickListener(this::onItemClick);
        }

        /**
         * При нажатии на итем получаем позицию и сообщаем лисенеру что итем был нажат
         * @param view - itemView
         */
        private void onItemClick(View view) {
            listener.onHadithClick(getAdapterPosition());
        }
    }
}
