// Sorts array in place, ascending by each element's key, and answers it.
function quickSort(array, key) {
    var sort = function (low, high) {
        var pivot = array[(low + high) >> 1][key];
        var i = low, j = high, swap;
        while (i <= j) {
            while (array[i][key] < pivot) {
                i++;
            }
            while (pivot < array[j][key]) {
                j--;
            }
            if (i <= j) {
                swap = array[i];
                array[i] = array[j];
                array[j] = swap;
                i++;
                j--;
            }
        }
        if (low < j) {
            sort(low, j);
        }
        if (i < high) {
            sort(i, high);
        }
    };
    if (array.length > 1) {
        sort(0, array.length - 1);
    }
    return array;
}
