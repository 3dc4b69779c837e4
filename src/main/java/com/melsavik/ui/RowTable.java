/*
 * Stores a sparse row of coefficient terms as three parallel arrays that form a singly linked list
 * kept in ascending variable id order. Freed slots are marked with id -1 and reused. The tail and
 * full fields decide where a new term goes, and the arrays double when no slot is free. Each term
 * that enters or leaves updates the variable's usageCount and its row membership through addToRow
 * and removeFromRow on cache.
 */
package com.melsavik.ui;

import java.util.Arrays;

/**
 * 一个行的实现(以数组模拟链表, 按变量 id 排序)
 */
public final class RowTable {

    /**
     * The row handed to each variable's addToRow and removeFromRow as its term enters or leaves
     * this table.
     */
    public final LinearRow cache;

    /**
     * Supplies the variables array that maps a stored id back to its SolverVariable while walking
     * the list.
     */
    public final AutoCompleteItemBinding system;
    /**
     * 系数
     */
    public float[] values;
    /**
     * 变量索引
     */
    public int[] variableIds;
    /**
     * 是否已填满过一次
     */
    public boolean full = false;
    /**
     * 头指针
     */
    public int head = -1;
    /**
     * 尾指针
     */
    public int tail = -1;
    /**
     * 每个元素的下一个元素的索引
     */
    public int[] nextIndices;
    /**
     * 当前元素个数
     */
    public int size = 0;
    /**
     * 数组容量
     */
    public int capacity = 8;

    /**
     * The arrays start at capacity 8 and are zero-filled, so never-used slots hold id 0 rather
     * than -1; tail, not the ids, marks how far slots have been used.
     */
    public RowTable(LinearRow linearRow, AutoCompleteItemBinding autoCompleteItemBinding) {
        this.values = new float[capacity];
        this.variableIds = new int[capacity];
        this.nextIndices = new int[capacity];
        this.cache = linearRow;
        this.system = autoCompleteItemBinding;
    }

    /**
     * Walks the links from head counting positions, so index is a position in id order, not an
     * array slot; it returns null past the end and costs O(index).
     */
    public final SolverVariable getVariableAt(int index) {
        int elementIdx = head;
        for (int i = 0; elementIdx != -1 && i < size; i++) {
            if (i == index) {
                return ((SolverVariable[]) system.variables)[variableIds[elementIdx]];
            }
            elementIdx = nextIndices[elementIdx];
        }
        return null;
    }

    /**
     * Same walk as getVariableAt; a position past the end yields 0.
     */
    public final float getCoefficientAt(int index) {
        int elementIdx = head;
        for (int i = 0; elementIdx != -1 && i < size; i++) {
            if (i == index) {
                return values[elementIdx];
            }
            elementIdx = nextIndices[elementIdx];
        }
        return 0;
    }

    public final void setTerm(SolverVariable v, float value) {
        // A zero coefficient is never stored: setting zero removes the term and detaches the
        // variable from the row.
        if (value == 0) {
            removeTerm(v, true);
            return;
        }

        // On an empty list the term goes into slot 0 as the only element, and tail advances to
        // mark that slot as used.
        if (head == -1) {
            head = 0;
            values[head] = value;
            variableIds[head] = v.id;
            nextIndices[head] = -1;
            v.usageCount++;
            v.addToRow(cache);
            size += 1;
            if (!full) {
                tail++;
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }
            return;
        }

        int currentIndex = head;
        int last = -1;

        int i = 0;

        // Scans the whole list; an existing id is overwritten in place with no usage change.
        // Otherwise last ends as the slot of the largest smaller id, which becomes the predecessor
        // for insertion.
        while (currentIndex != -1 && i < size) {
            if (variableIds[currentIndex] == v.id) {
                values[currentIndex] = value;
                return;
            }

            if (variableIds[currentIndex] < v.id) {
                last = currentIndex;
            }
            currentIndex = nextIndices[currentIndex];

            i++;
        }

        // While not full, the term takes the next never-used slot after tail. Once full, it takes
        // the slot removeTerm last freed (kept in tail), else any slot with id -1, else new space.
        // Example: capacity 8 full with tail 7; removing slot 3 sets tail to 3, so the next insert
        // reuses slot 3.
        int insertPos = tail + 1;
        if (full) {
            if (variableIds[tail] == -1) {
                insertPos = tail;
            } else {
                insertPos = variableIds.length;
            }
        }

        if (insertPos >= variableIds.length && size < variableIds.length) {
            // 查找被删除后空出的位置
            for (int j = 0; j < variableIds.length; j++) {
                if (variableIds[j] == -1) {
                    insertPos = j;
                    break;
                }
            }
        }

        // With no free slot, capacity doubles and the term takes the first new slot: with 8 slots
        // full it lands in slot 8 of 16, and tail, set to 7 here, becomes 8 below.
        if (insertPos >= variableIds.length) {
            insertPos = variableIds.length;
            capacity *= 2;
            full = false;
            tail = insertPos - 1;

            values = Arrays.copyOf(values, capacity);
            variableIds = Arrays.copyOf(variableIds, capacity);
            nextIndices = Arrays.copyOf(nextIndices, capacity);
        }

        variableIds[insertPos] = v.id;
        values[insertPos] = value;

        // Note : this doesn't depend on the value, either positive or negative.
        if (last != -1) {
            nextIndices[insertPos] = nextIndices[last];
            nextIndices[last] = insertPos;
        } else {
            nextIndices[insertPos] = head;
            head = insertPos;
        }

        v.usageCount++;
        v.addToRow(cache);

        size += 1;
        if (!full) {
            tail++;
        }

        // Also marks the table full when every slot holds a live term, so the next insert checks
        // tail and scans before growing.
        if (size >= variableIds.length) {
            full = true;
        }

        if (tail >= variableIds.length) {
            full = true;
            tail = variableIds.length - 1;
        }
    }

    /**
     * Linear search by id; 0 means absent, which matches the rule that zero coefficients are not
     * stored.
     */
    public final float getCoefficient(SolverVariable v) {
        int currentIndex = head;
        int i = 0;
        while (currentIndex != -1 && i < size) {
            int idx = variableIds[currentIndex];
            if (idx == v.id) {
                return values[currentIndex];
            }

            currentIndex = nextIndices[currentIndex];
            i++;
        }
        return 0;
    }

    /**
     * Detaches each listed variable from the row, then resets the pointers. Old array contents
     * stay but become unreachable; with tail at -1 and full cleared, later inserts fill slots from
     * 0 upward.
     */
    public final void clearTerms() {
        int elementIdx = head;
        for (int i = 0; elementIdx != -1 && i < size; i++) {
            SolverVariable v = ((SolverVariable[]) system.variables)[variableIds[elementIdx]];
            if (v != null) {
                v.removeFromRow(cache);
            }
            elementIdx = nextIndices[elementIdx];
        }
        head = -1;
        tail = -1;
        full = false;
        size = 0;
    }

    /**
     * Unlinks the term with v's id, marks its slot free with id -1 and returns its coefficient, or
     * 0 when absent. removeFromRow only decides whether the variable is detached from the row;
     * usageCount drops either way, and when full the freed slot is kept in tail for reuse.
     */
    public final float removeTerm(SolverVariable v, boolean removeFromRow) {
        if (head != -1) {
            int currentIndex = head;
            int last = -1;
            int i = 0;

            while (currentIndex != -1 && i < size) {
                if (variableIds[currentIndex] == v.id) {
                    if (currentIndex == head) {
                        head = nextIndices[currentIndex];
                    } else {
                        nextIndices[last] = nextIndices[currentIndex];
                    }
                    if (removeFromRow) {
                        v.removeFromRow(cache);
                    }
                    v.usageCount--;
                    size -= 1;

                    variableIds[currentIndex] = -1;

                    if (full) {
                        tail = currentIndex;
                    }

                    return values[currentIndex];
                }
                last = currentIndex;
                currentIndex = nextIndices[currentIndex];
                i++;
            }
        }

        return 0;
    }

    public final int getSize() {
        return size;
    }

    /**
     * Lists the terms in id order, each as " -> " followed by the coefficient, " : " and the
     * variable's string form; an empty row gives an empty string.
     */
    @Override
    public final String toString() {
        String str = "";
        int elementIdx = head;
        for (int i = 0; elementIdx != -1 && i < size; i++) {
            str += " -> ";
            str += "" + values[elementIdx] + " : ";
            str += ((SolverVariable[]) system.variables)[variableIds[elementIdx]];
            elementIdx = nextIndices[elementIdx];
        }
        return str;
    }

    /**
     * Unlike setTerm, this adds to an existing coefficient instead of replacing it, and fromLinear
     * decides whether a cancelled variable is detached from the row.
     */
    public final void addTerm(SolverVariable v, float value, boolean fromLinear) {
        // 系数过小时视为 0, 不添加
        if (value > -0.001F && value < 0.001F) {
            return;
        }

        if (head == -1) {
            head = 0;
            values[head] = value;
            variableIds[head] = v.id;
            nextIndices[head] = -1;
            v.usageCount++;
            v.addToRow(cache);
            size += 1;
            if (!full) {
                tail++;
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }

            return;
        }

        int currentIndex = head;
        int last = -1;
        int i = 0;

        while (currentIndex != -1 && i < size) {
            int idx = variableIds[currentIndex];
            if (idx == v.id) {
                values[currentIndex] += value;
                // Snaps near-zero sums to exactly 0: a coefficient of 0.5 plus -0.4995 leaves
                // 0.0005, which falls in the band, so the term is unlinked.
                if (values[currentIndex] > -0.001F && values[currentIndex] < 0.001F) {
                    values[currentIndex] = 0;
                }

                if (values[currentIndex] == 0) {
                    // 系数抵消为 0, 从链表中移除该变量
                    if (currentIndex == head) {
                        head = nextIndices[currentIndex];
                    } else {
                        nextIndices[last] = nextIndices[currentIndex];
                    }

                    if (fromLinear) {
                        v.removeFromRow(cache);
                    }
                    if (full) {
                        tail = currentIndex;
                    }
                    v.usageCount--;
                    size -= 1;
                }

                return;
            }

            if (idx < v.id) {
                last = currentIndex;
            }
            currentIndex = nextIndices[currentIndex];
            i++;
        }

        // Uses the same slot choice and growth as setTerm.
        int insertPos = tail + 1;
        if (full) {
            if (variableIds[tail] == -1) {
                insertPos = tail;
            } else {
                insertPos = variableIds.length;
            }
        }

        if (insertPos >= variableIds.length && size < variableIds.length) {
            // 查找被删除后空出的位置
            for (int j = 0; j < variableIds.length; j++) {
                if (variableIds[j] == -1) {
                    insertPos = j;
                    break;
                }
            }
        }

        if (insertPos >= variableIds.length) {
            insertPos = variableIds.length;
            capacity *= 2;
            full = false;
            tail = insertPos - 1;

            values = Arrays.copyOf(values, capacity);
            variableIds = Arrays.copyOf(variableIds, capacity);
            nextIndices = Arrays.copyOf(nextIndices, capacity);
        }

        variableIds[insertPos] = v.id;
        values[insertPos] = value;

        if (last != -1) {
            nextIndices[insertPos] = nextIndices[last];
            nextIndices[last] = insertPos;
        } else {
            nextIndices[insertPos] = head;
            head = insertPos;
        }

        v.usageCount++;
        v.addToRow(cache);

        size += 1;
        if (!full) {
            tail++;
        }

        if (tail >= variableIds.length) {
            full = true;
            tail = variableIds.length - 1;
        }
    }
}
