/*
 * Lists account movements in a RecyclerView. Each row shows date and transaction type, amount, and
 * final balance. Taps on any row go through the adapter's onClick to the listener set by
 * setOnClickListener, if one is set.
 */
package com.torravel.transmilenio.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Models.Movimiento;
import com.torravel.transmilenio.R;

import java.util.ArrayList;

public class MovimientosAdapter extends RecyclerView.Adapter<MovimientosAdapter.MovimientosViewHolder> implements View.OnClickListener {

    /**
     * Read by position when each row is bound; the row count follows its size.
     */
    private ArrayList<Movimiento> movimientos;
    private View.OnClickListener listener;

    public MovimientosAdapter(ArrayList<Movimiento> movimientos) {
        this.movimientos = movimientos;
    }

    @Override
    public int getItemCount() {
        return movimientos.size();
    }

    @Override
    public void onClick(View v) {
        // With no listener set, row taps are ignored.
        if(listener!=null)
            listener.onClick(v);
    }

    public void setOnClickListener(View.OnClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(MovimientosViewHolder holder, int position) {
        holder.bindMovimientos(movimientos.get(position));

    }

    @NonNull
    @Override
    public MovimientosViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movimiento, parent, false);
        // The adapter itself is every row's click listener, so all taps reach the one external
        // listener.
        v.setOnClickListener(this);

        return new MovimientosViewHolder(v);
    }

    /**
     * Static, because binding needs nothing from the adapter.
     */
    static class MovimientosViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMovimientoFecha, tvMovimientoMonto, tvMovimientoSaldo;

        MovimientosViewHolder(View itemView) {
            super(itemView);
            tvMovimientoFecha = (TextView) itemView.findViewById(R.id.tvMovimientoFecha);
            tvMovimientoMonto = (TextView) itemView.findViewById(R.id.tvMovimientoMonto);
            tvMovimientoSaldo = (TextView) itemView.findViewById(R.id.tvMovimientoSaldo);
        }

        /**
         * Each line is set only when its values are present, and emptied otherwise. The date line
         * needs both the date and the transaction type, shown as "date - transaction".
         */
        void bindMovimientos(final Movimiento item) {
            // Each line is cleared on purpose, because a recycled row would otherwise keep the
            // previous movement's text.
            if(item.getFecha()!=null && item.getTransaccion()!=null)
                tvMovimientoFecha.setText(item.getFecha() + " - " + item.getTransaccion());
            else
                tvMovimientoFecha.setText("");
            // The amount gets a fixed label, so a value of 2500 shows as "Monto: 2500".
            if(item.getMonto()!=null)
                tvMovimientoMonto.setText("Monto: " + item.getMonto());
            else
                tvMovimientoMonto.setText("");
            // The balance reads like "Saldo final: 10000" for a value of 10000.
            if(item.getSaldo()!=null)
                tvMovimientoSaldo.setText("Saldo final: " + item.getSaldo());
            else
                tvMovimientoSaldo.setText("");
        }
    }
}
