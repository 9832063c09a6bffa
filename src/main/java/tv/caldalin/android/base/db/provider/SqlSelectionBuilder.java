/*
 * Collects SQL WHERE fragments and their "?" arguments in matching order, joining the fragments
 * with AND. getSelection and getSelectionArgs each add to this state before reading it.
 */
package tv.caldalin.android.base.db.provider;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

class SqlSelectionBuilder {
    private final StringBuilder clause = new StringBuilder();
    private final ArrayList<String> args = new ArrayList<String>();

    /**
     * Wraps each selection in parentheses, so where("a = ?", "1") then where("b > ?", "5") yields
     * "(a = ?) AND (b > ?)" with args ["1", "5"]. An empty selection with no args does nothing,
     * but one with args throws.
     */
    SqlSelectionBuilder where(String selection, String... selectionArgs) {
        if (TextUtils.isEmpty(selection)) {
            if (selectionArgs != null && selectionArgs.length > 0) {
                throw new IllegalArgumentException("Valid selection required when including arguments");
            }
        } else {
            if (clause.length() > 0) {
                clause.append(" AND ");
            }

            clause.append("(").append(selection).append(")");

            if (selectionArgs != null) {
                Collections.addAll(args, selectionArgs);
            }
        }

        return this;
    }

    SqlSelectionBuilder appendWhere(String name, String operation, String value) {
        return where(name + " " + operation + " ?", value);
    }

    SqlSelectionBuilder appendWhere(String name, String operation, int value) {
        return appendWhere(name, operation, String.valueOf(value));
    }

    SqlSelectionBuilder appendWhere(String name, String operation, long value) {
        return appendWhere(name, operation, String.valueOf(value));
    }

    /**
     * Adds the extra where to the stored clause, so calling this twice adds it twice. Its
     * arguments go last, through getSelectionArgs.
     */
    String getSelection(String where) {
        if (where != null) {
            where(where);
        }

        return clause.toString();
    }

    String[] getSelectionArgs(String[] selectionArgs) {
        if (selectionArgs != null) {
            Collections.addAll(args, selectionArgs);
        }

        return args.toArray(new String[args.size()]);
    }
}
