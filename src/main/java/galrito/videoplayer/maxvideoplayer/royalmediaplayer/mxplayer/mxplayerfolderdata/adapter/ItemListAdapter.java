/*
 * Supplies RecyclerView rows for any item type and leaves only a row's text to subclasses. Every
 * row inflates the same item_list layout, and its holder keeps the title and info views.
 * onBindViewHolder passes those views and the item at that position to bind. A click on a row goes
 * to the listener set with setOnItemClickListener, together with the row's current adapter
 * position.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.R;

import java.util.List;

/**
 * One-row-layout list of items with a title and an info line; a tap reports the row's position.
 */
public abstract class ItemListAdapter<E> extends RecyclerView.Adapter<ItemListAdapter.ItemHolder> {
    private Context context;
    /**
     * Kept as given rather than copied, so the adapter shows the caller's own list; a null list
     * counts as empty in getItemCount.
     */
    private List<E> items;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    ItemListAdapter(Context context, List<E> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Fills one row from its item.
     */
    abstract void bind(TextView tvTitle, TextView tvInfo, E item);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        bind(holder.tvTitle, holder.tvInfo, items.get(position));
        // A new click listener is set on every bind, replacing the one left by the row's previous
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at click time instead of the bound position, so a
                    // row that has moved since binding reports where it is now. It can be
                    // RecyclerView.NO_POSITION (-1) while the row is being removed.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvInfo;

        ItemHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvItemTitle);
            tvInfo = (TextView) itemView.findViewById(R.id.tvItemInfo);
        }
    }
}
