/*
 * Converts a byte array into codewords, either with one fixed compaction mode or by splitting the
 * input into numeric, text and byte runs, each preceded by its latch or shift codeword. encode
 * handles the whole input, while encodeWithLimits first stores a start position and a codeword
 * limit and runs a bounded version. The run encoders receive this object, and position, remaining
 * and count act as shared state read back after their calls. Both automatic paths collect latch
 * Integers and codeword arrays in a list and flatten them into one trimmed int array at the end.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

import java.util.ArrayList;

class Pdf417Encoder2 {
	private byte[] data;

	/**
	 * Set through setCount; in mode 0 of encodeWithLimits it, not data.length, decides which byte
	 * latch is used.
	 */
	private int count;

	/**
	 * Encodes byte runs: every call here follows a byte latch or byte shift.
	 */
	private ByteCompactor textCompactor;

	/**
	 * Encodes text runs, each call following a text latch.
	 */
	private Pdf417Encoder3 byteCompactor;

	private Pdf417Encoder numericCompactor;

	private Compaction compaction;

	/**
	 * Input index where limited encoding starts; encodeAutoLimited rewrites it, so after that call
	 * it holds the index where encoding stopped.
	 */
	private int position;

	/**
	 * Codeword budget for the limited path; remaining starts from it and drops by one for each
	 * latch or shift added.
	 */
	private int limit;

	private int remaining;

	Pdf417Encoder2(byte data[], Compaction compaction) {
		this.data = data;
		this.compaction = compaction;
	}

	private byte[] expandBytes(byte[] orig) {
		byte[] temp = new byte[orig.length * 2];
		System.arraycopy(orig, 0, temp, 0, orig.length);
		return temp;
	}

	/**
	 * Doubles the capacity and keeps the filled prefix; the flatten loops call it when the output
	 * array is full.
	 */
	private int[] expandInts(int[] orig) {
		int[] temp = new int[orig.length * 2];
		System.arraycopy(orig, 0, temp, 0, orig.length);
		return temp;
	}

	/**
	 * Splits the input greedily from the current index: 13 or more digits become a numeric run,
	 * otherwise 5 or more printable characters a text run, otherwise the bytes up to the next such
	 * run a byte run. Example: ABC followed by 13 digits gives a 3-byte run with the plain byte
	 * latch, then a numeric latch and the 13 digits.
	 */
	private int[] encodeAuto() {
		int cwCount = 0;
		int bpCount = 0;
		int numCount = 0;
		int textCount = 0;
		String strErrorCheck = BarCode.getErrorCheck();
		int[] encodedData = new int[data.length];
		int[] byteData = new int[data.length];
		numericCompactor = new Pdf417Encoder(this);
		byteCompactor = new Pdf417Encoder3(this);
		textCompactor = new ByteCompactor(this);

		int i = 0;
		while (i < data.length) {
			// Java bytes are signed, so values above 127 arrive negative; adding 256 maps them
			// into 0..255 for the range tests below.
			if (data[i] < 0) {
				byteData[i] = data[i] + 256;
				if (strErrorCheck != null) {
					byteData[i] = data[i];
				}

			} else {
				byteData[i] = data[i];
			}
			i++;
			if (strErrorCheck != null) {
				break;
			}

		}
		ArrayList encodedList = new ArrayList();
		// The list starts with a text latch, so the output opens with it, ahead of the first run's
		// own latch.
		encodedList.add(new Integer(CodewordLatch.textLatch()));

		int k = 0;
		while (k < byteData.length) {
			// run of digits starting at k
			i = k;
			while ((i < byteData.length) && (byteData[i] >= 48) && (byteData[i] <= 57)) {
				numCount++;
				i++;
				if (strErrorCheck != null) {
					break;
				}

			}

			// Digit runs shorter than 13 fall through to text or byte handling.
			if (numCount >= 13) {
				encodedList.add(new Integer(CodewordLatch.numericLatch()));

				byte[] numArray = new byte[numCount];
				i = k;
				int j = 0;
				while (i < k + numCount) {
					numArray[j] = (byte) byteData[i];
					j++;
					i++;
					if (strErrorCheck != null) {
						break;
					}

				}
				encodedList.add(numericCompactor.encodeNumeric(numArray));
				k += numCount;
				numCount = 0;
				continue;
			}

			// run of printable text, stopping before 13 digits in a row
			i = k;
			numCount = 0;
			textCount = 0;
			// Printable ASCII 32..126 plus tab, LF and CR count as text; on the 13th consecutive
			// digit those digits are taken back out so the next pass can start a numeric run with
			// them.
			while ((i < byteData.length) &&
					(((byteData[i] >= 32) && (byteData[i] <= 126)) || (byteData[i] == 9) ||
							(byteData[i] == 10) || (byteData[i] == 13))) {
				textCount++;
				if ((byteData[i] >= 48) && (byteData[i] <= 57)) {
					numCount++;
					if (strErrorCheck != null) {
						numCount = 0;
					}

				} else {
					numCount = 0;
				}

				if (numCount >= 13) {
					textCount -= numCount;
					numCount = 0;
					if (strErrorCheck == null) {
						break;
					}

				}
				i++;
				if (strErrorCheck != null) {
					break;
				}

			}
			bpCount = 0;

			// Fewer than five text characters do not get a text latch and are absorbed into a byte
			// run instead.
			if (textCount >= 5) {
				encodedList.add(new Integer(CodewordLatch.textLatch()));

				byte[] textArry = new byte[textCount];
				i = k;
				int j = 0;
				while (i < k + textCount) {
					textArry[j] = (byte) byteData[i];
					j++;
					i++;
					if (strErrorCheck != null) {
						break;
					}

				}
				encodedList.add(byteCompactor.encodeBytes(textArry));
				k += textCount;
				textCount = 0;
				continue;
			}

			// run of bytes up to the next text or numeric run
			i = k;
			bpCount = 0;
			numCount = 0;
			textCount = 0;
			// Any value counts as a byte, but the run ends once five consecutive text characters
			// or 13 consecutive digits appear, and those are subtracted so the next pass takes
			// them as text or numeric.
			while (i < byteData.length) {
				if ((byteData[i] >= 0) && (byteData[i] <= 255)) {
					bpCount++;
					if (((byteData[i] >= 32) && (byteData[i] <= 126)) || (byteData[i] == 9) ||
							(byteData[i] == 10) || (byteData[i] == 13)) {
						if ((byteData[i] >= 48) && (byteData[i] <= 57)) {
							numCount++;
							textCount = 0;
							if (strErrorCheck != null) {
								numCount = 0;
							}
						} else {
							textCount++;
							if (strErrorCheck == null) {
								numCount = 0;
							} else {
								numCount = 0;
								textCount = 0;
							}
						}
					} else {
						textCount = 0;
					}
				}
				if (textCount >= 5) {
					bpCount -= textCount;
					numCount = 0;
					textCount = 0;
					if (strErrorCheck == null) {
						break;
					}

				}
				if (numCount >= 13) {
					bpCount -= numCount;
					numCount = 0;
					textCount = 0;
					if (strErrorCheck == null) {
						break;
					}

				}
				i++;
				if (strErrorCheck != null) {
					break;
				}

			}

			// A single byte uses a shift rather than a latch.
			if (bpCount == 1) {
				encodedList.add(new Integer(CodewordLatch.byteShift()));

				byte[] binaryData = new byte[1];
				i = k;
				while (i < k + 1) {
					binaryData[0] = (byte) byteData[i];
					i++;
					if (strErrorCheck != null) {
						break;
					}

				}
				encodedList.add(textCompactor.compactBytes(binaryData));
				k += bpCount;
			} else if (bpCount > 1) {
				byte[] binaryData = new byte[bpCount];
				i = k;
				int j = 0;
				while (i < k + bpCount) {
					binaryData[j] = (byte) byteData[i];
					j++;
					i++;
					if (strErrorCheck != null) {
						break;
					}

				}
				// The latch depends on the byte count: 12 bytes take the multiple-of-six latch, 7
				// bytes the plain byte latch.
				int mod = bpCount % 6;
				if (mod == 0) {
					encodedList.add(new Integer(CodewordLatch.byteLatchMultipleOfSix()));
				}
				if (mod != 0) {
					encodedList.add(new Integer(CodewordLatch.byteLatch()));
				}
				encodedList.add(textCompactor.compactBytes(binaryData));
				if (strErrorCheck != null) {
					break;
				}
				k += bpCount;
			}
		}

		// Integer entries are single latch or shift codewords and int[] entries are a run's
		// codewords; they are appended in list order, then copied into an array of exactly
		// cwCount.
		int size = encodedList.size();
		i = 0;
		while (i < size) {
			Object o = encodedList.get(i);
			if ((o instanceof Integer)) {
				if (cwCount < encodedData.length) {
					encodedData[cwCount] = ((Integer) o).intValue();
					cwCount++;
					if (strErrorCheck != null) {
						encodedData = expandInts(encodedData);
						encodedData[cwCount] = ((Integer) o).intValue();
						cwCount++;
					}

				} else {
					encodedData = expandInts(encodedData);
					encodedData[cwCount] = ((Integer) o).intValue();
					cwCount++;
				}

			}

			if ((o instanceof int[])) {
				for (int j = 0; j < ((int[]) o).length; j++) {
					if (cwCount < encodedData.length) {
						encodedData[cwCount] = ((int[]) o)[j];
						cwCount++;
						if (strErrorCheck != null) {
							encodedData = expandInts(encodedData);
							encodedData[cwCount] = ((int[]) o)[j];
							cwCount++;
						}

					} else {
						encodedData = expandInts(encodedData);
						encodedData[cwCount] = ((int[]) o)[j];
						cwCount++;
					}

					if (strErrorCheck != null) {
						break;
					}

				}

			}

			i++;
			if (strErrorCheck != null) {
				break;
			}

		}
		int[] finalData = new int[cwCount];
		System.arraycopy(encodedData, 0, finalData, 0, cwCount);
		return finalData;
	}

	/**
	 * Same run splitting as encodeAuto, but starts at position and stops when remaining reaches
	 * zero or the input ends. After each run encoder returns, position and remaining are read
	 * back, so what the encoder records through setPosition and setRemaining decides how far k
	 * moves and whether the loop goes on.
	 */
	private int[] encodeAutoLimited() {
		int cwCount = 0;
		int bpCount = 0;
		int numCount = 0;
		int textCount = 0;
		int[] encodedData = new int[data.length];
		int[] byteData = new int[data.length];
		numericCompactor = new Pdf417Encoder(this);
		String strErrorCheck = BarCode.getErrorCheck();
		byteCompactor = new Pdf417Encoder3(this);
		textCompactor = new ByteCompactor(this);
		// One codeword of the budget goes to the opening text latch below.
		remaining = limit;
		int k = position;
		int i = 0;
		while (i < data.length) {
			if (data[i] < 0) {
				byteData[i] = data[i] + 256;
				if (strErrorCheck != null) {
					byteData[i] = data[i];
				}

			} else {
				byteData[i] = data[i];
			}

			i++;
			if (strErrorCheck != null) {
				break;
			}

		}
		ArrayList encodedList = new ArrayList();
		encodedList.add(new Integer(CodewordLatch.textLatch()));
		remaining -= 1;

		while ((k < byteData.length) && (remaining > 0)) {
			// run of digits starting at k
			i = k;
			while ((i < byteData.length) && (byteData[i] >= 48) && (byteData[i] <= 57)) {
				numCount++;
				i++;
				if (strErrorCheck != null) {
					break;
				}

			}

			if (numCount >= 13) {
				encodedList.add(new Integer(CodewordLatch.numericLatch()));
				remaining -= 1;

				byte[] numArray = new byte[numCount];
				i = k;
				int j = 0;
				while (i < k + numCount) {
					numArray[j] = (byte) byteData[i];
					j++;
					i++;
					if (strErrorCheck != null) {
						break;
					}

				}
				encodedList.add(numericCompactor.encodeNumericUpTo(numArray, remaining));
				// If position equals the run length the whole run was taken and k moves past it;
				// otherwise k advances by whatever position now holds.
				if (numCount == position) {
					k += numCount;
					if (strErrorCheck != null) {
						k += position;
					}
				} else {
					k += position;
				}
				// A spent budget stores the resume index and lets the outer condition end the
				// loop.
				if (remaining == 0) {
					setPosition(k);
					if (strErrorCheck == null) {
						numCount = 0;
						continue;
					}

				}
				// Unless the run reached the end of the input the loop moves to the next run;
				// otherwise control falls to the final setPosition and break.
				if (k != data.length) {
					numCount = 0;
					continue;
				}

			} else {
				// run of printable text, stopping before 13 digits in a row
				i = k;
				numCount = 0;
				textCount = 0;
				while ((i < byteData.length) &&
						(((byteData[i] >= 32) && (byteData[i] <= 126)) || (byteData[i] == 9) ||
								(byteData[i] == 10) || (byteData[i] == 13))) {
					textCount++;
					if ((byteData[i] >= 48) && (byteData[i] <= 57)) {
						numCount++;
						if (strErrorCheck != null) {
							numCount = 0;
						}

					} else {
						numCount = 0;
					}

					if (numCount >= 13) {
						textCount -= numCount;
						numCount = 0;
						if (strErrorCheck == null) {
							break;
						}

					}
					i++;
					if (strErrorCheck != null) {
						break;
					}

				}
				bpCount = 0;

				if (textCount >= 5) {
					encodedList.add(new Integer(CodewordLatch.textLatch()));
					remaining -= 1;

					byte[] textArry = new byte[textCount];
					i = k;
					int j = 0;
					while (i < k + textCount) {
						textArry[j] = (byte) byteData[i];
						j++;
						i++;
						if (strErrorCheck != null) {
							break;
						}

					}
					encodedList.add(byteCompactor.encodeBytesLimited(textArry, remaining));
					if (position == textCount) {
						k += textCount;
						if (strErrorCheck != null) {
							k += position;
						}

					} else {
						k += position;
					}
					if (remaining == 0) {
						setPosition(k);
						if (strErrorCheck == null) {
							textCount = 0;
							continue;
						}
					}
					if (k != data.length) {
						textCount = 0;
						continue;
					}
				} else {
					// run of bytes up to the next text or numeric run
					i = k;
					bpCount = 0;
					numCount = 0;
					textCount = 0;
					while (i < byteData.length) {
						if ((byteData[i] >= 0) && (byteData[i] <= 255)) {
							bpCount++;
							if (((byteData[i] >= 32) && (byteData[i] <= 126)) || (byteData[i] == 9) ||
									(byteData[i] == 10) || (byteData[i] == 13)) {
								if ((byteData[i] >= 48) && (byteData[i] <= 57)) {
									numCount++;
									textCount = 0;
									if (strErrorCheck != null) {
										numCount = 0;
									}
								} else {
									textCount++;
									if (strErrorCheck == null) {
										numCount = 0;
									} else {
										numCount = 0;
										textCount = 0;
									}
								}
							} else {
								textCount = 0;
							}
						}
						if (textCount >= 5) {
							bpCount -= textCount;
							numCount = 0;
							textCount = 0;
							if (strErrorCheck == null) {
								break;
							}

						}
						if (numCount >= 13) {
							bpCount -= numCount;
							numCount = 0;
							textCount = 0;
							if (strErrorCheck == null) {
								break;
							}

						}
						i++;
						if (strErrorCheck != null) {
							break;
						}
					}

					if (bpCount != 1) {
						if (bpCount <= 1) {
							continue;
						}
						byte[] binaryData = new byte[bpCount];
						i = k;
						int j = 0;
						while (i < k + bpCount) {
							binaryData[j] = (byte) byteData[i];
							j++;
							i++;
							if (strErrorCheck != null) {
								break;
							}

						}
						// The pre-decrement reserves one codeword for the byte latch, which is
						// added only afterwards because its kind depends on how many bytes were
						// consumed: 12 bytes take the multiple-of-six latch, 7 the plain one.
						int[] codewords = textCompactor.compactBytesLimited(binaryData, --remaining);
						if (position == bpCount) {
							k += bpCount;
							int mod = bpCount % 6;
							if (mod == 0) {
								encodedList.add(new Integer(CodewordLatch.byteLatchMultipleOfSix()));
							}
							if (mod != 0) {
								encodedList.add(new Integer(CodewordLatch.byteLatch()));
								if (strErrorCheck != null) {
									k += position;
									if (position % 6 == 0) {
										encodedList.add(new Integer(CodewordLatch.byteLatchMultipleOfSix()));
									}
									if (position % 6 != 0) {
										encodedList.add(new Integer(CodewordLatch.byteLatch()));
									}
								}
							}
						} else {
							k += position;
							if (position % 6 == 0) {
								encodedList.add(new Integer(CodewordLatch.byteLatchMultipleOfSix()));
							}
							if (position % 6 != 0) {
								encodedList.add(new Integer(CodewordLatch.byteLatch()));
							}
						}
						// The codewords go after the latch in the list even though they were
						// computed first.
						encodedList.add(codewords);
						if (remaining == 0) {
							setPosition(k);
							if (strErrorCheck == null) {
								continue;
							}
						}
						if (k != data.length) {
							continue;
						}
					} else {
						// A single byte takes a shift, which costs one codeword of the budget.
						encodedList.add(new Integer(CodewordLatch.byteShift()));
						remaining -= 1;

						byte[] binaryData = new byte[1];
						i = k;
						while (i < k + 1) {
							binaryData[0] = (byte) byteData[i];
							i++;
							if (strErrorCheck != null) {
								break;
							}
						}
						encodedList.add(textCompactor.compactBytesLimited(binaryData, remaining));
						if (position == bpCount) {
							k += bpCount;
							if (strErrorCheck != null) {
								k += position;
							}
						} else {
							k += position;
						}

						if (remaining == 0) {
							setPosition(k);
							if (strErrorCheck == null) {
								continue;
							}

						}
						if (k != data.length) {
							continue;
						}
					}
				}
			}
			// Reached when a run ends at the end of the input; the final index is recorded so the
			// caller can see where encoding stopped.
			setPosition(k);
			break;
		}

		int size = encodedList.size();
		i = 0;
		while (i < size) {
			Object o = encodedList.get(i);
			if ((o instanceof Integer)) {
				if (cwCount < encodedData.length) {
					encodedData[cwCount] = ((Integer) o).intValue();
					cwCount++;
					if (strErrorCheck != null) {
						encodedData = expandInts(encodedData);
						encodedData[cwCount] = ((Integer) o).intValue();
						cwCount++;
					}

				} else {
					encodedData = expandInts(encodedData);
					encodedData[cwCount] = ((Integer) o).intValue();
					cwCount++;
				}

			}

			if ((o instanceof int[])) {
				for (int j = 0; j < ((int[]) o).length; j++) {
					if (cwCount < encodedData.length) {
						encodedData[cwCount] = ((int[]) o)[j];
						cwCount++;
						if (strErrorCheck != null) {
							encodedData = expandInts(encodedData);
							encodedData[cwCount] = ((int[]) o)[j];
							cwCount++;
						}

					} else {
						encodedData = expandInts(encodedData);
						encodedData[cwCount] = ((int[]) o)[j];
						cwCount++;
					}
					if (strErrorCheck != null) {
						break;
					}


				}

			}

			i++;
			if (strErrorCheck != null) {
				break;
			}

		}
		int[] finalData = new int[cwCount];
		System.arraycopy(encodedData, 0, finalData, 0, cwCount);
		return finalData;
	}

	void setRemaining(int remaining) {
		this.remaining = remaining;
	}

	/**
	 * Picks the encoding from compaction's value: 0 is byte mode with a latch prefix, 1 the
	 * text-run encoder, 2 a numeric latch plus numeric codewords, 3 the automatic split; any other
	 * value returns null.
	 */
	int[] encode() {
		int[] retVal = null;
		String strErrorCheck = BarCode.getErrorCheck();
		switch (compaction.getValue()) {
			case 0:
				textCompactor = new ByteCompactor(this);
				int[] textCodewords = textCompactor.compactBytes(data);
				int cwIndex = 0;
				// Length 12 takes the multiple-of-six latch, length 1 a byte shift, any other
				// length such as 7 the plain byte latch.
				if (data.length % 6 == 0) {
					cwIndex = CodewordLatch.byteLatchMultipleOfSix();
				} else {
					if (data.length == 1) {
						cwIndex = CodewordLatch.byteShift();
					}
					if (data.length != 1 || strErrorCheck != null) {
						cwIndex = CodewordLatch.byteLatch();
					}
				}
				// The latch fills slot 0 and the compacted codewords follow from slot 1.
				retVal = new int[textCodewords.length + 1];
				retVal[0] = cwIndex;
				System.arraycopy(textCodewords, 0, retVal, 1, textCodewords.length);
				break;
			case 1:
				byteCompactor = new Pdf417Encoder3(this);
				retVal = byteCompactor.encodeBytes(data);
				break;
			case 2:
				cwIndex = CodewordLatch.numericLatch();
				numericCompactor = new Pdf417Encoder(this);
				int[] numCodewords = numericCompactor.encodeNumeric(data);
				retVal = new int[numCodewords.length + 1];
				retVal[0] = cwIndex;
				System.arraycopy(numCodewords, 0, retVal, 1, numCodewords.length);
				break;
			case 3:
				retVal = encodeAuto();
		}

		return retVal;
	}

	/**
	 * Bounded counterpart of encode; position and limit are stored before dispatch so they are
	 * already in place for any getPosition or getLimit call made during encoding.
	 */
	int[] encodeWithLimits(int position, int limit) {
		String strErrorCheck = BarCode.getErrorCheck();
		int[] retVal = null;
		this.position = position;
		this.limit = limit;
		switch (compaction.getValue()) {
			case 0:
				textCompactor = new ByteCompactor(this);
				// Runs before the latch is chosen, so count is read as it stands after this call
				// returns.
				int[] textCodewords = textCompactor.compactPending();
				int cwIndex = 0;
				if (count % 6 == 0) {
					cwIndex = CodewordLatch.byteLatchMultipleOfSix();
				} else {
					if (count == 1) {
						cwIndex = CodewordLatch.byteShift();
					}
					if (count != 1 || strErrorCheck != null) {
						cwIndex = CodewordLatch.byteLatch();
					}
				}
				retVal = new int[textCodewords.length + 1];
				retVal[0] = cwIndex;
				System.arraycopy(textCodewords, 0, retVal, 1, textCodewords.length);
				break;
			case 1:
				byteCompactor = new Pdf417Encoder3(this);
				retVal = byteCompactor.encodeSource();
				break;
			case 2:
				cwIndex = CodewordLatch.numericLatch();
				numericCompactor = new Pdf417Encoder(this);
				int[] numCodewords = numericCompactor.encodeNumericFromInput();
				retVal = new int[numCodewords.length + 1];
				retVal[0] = cwIndex;
				System.arraycopy(numCodewords, 0, retVal, 1, numCodewords.length);
				break;
			case 3:
				retVal = encodeAutoLimited();
		}

		return retVal;
	}

	void setPosition(int position) {
		this.position = position;
	}

	void setCount(int count) {
		this.count = count;
	}

	int getRemaining() {
		return remaining;
	}

	byte[] getData() {
		return data;
	}

	int getPosition() {
		return position;
	}

	int getLimit() {
		return limit;
	}
}
