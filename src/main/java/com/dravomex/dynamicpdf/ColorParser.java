/*
 * Reads a colour from a character array holding a colour-space keyword and numbers. isCmyk, isRgb
 * and isGray test the leading letters, and parseCmyk, parseRgb and parseGray then scan the array
 * for numbers. Each number is read by parseNumber, which leaves the field position where it
 * stopped, so the scan carries on from the end of each number. Components above 1 are clamped to
 * 1. Extra numbers make the parser return the colour type's black, and missing components stay 0.
 */
package com.dravomex.dynamicpdf;

class ColorParser {
   /**
    * The colour text itself; the constructor stores the caller's array, not a copy.
    */
   private char[] chars;
   /**
    * Cursor shared by parseNumber and the parse methods; each parse method resets it to 0 before
    * scanning.
    */
   private int position;

   ColorParser(char[] chars) {
      this.chars = chars;
      this.position = 0;
   }

   /**
    * Reads an unsigned decimal starting at index, so a minus sign is never part of the result. All
    * integer and fraction digits go into one int, which is then divided by ten to the power of the
    * fraction length, and the stopping index is stored in position. The chars parameter hides the
    * field of the same name.
    */
   float parseNumber(char[] chars, int index) {
      int value = 0;
      int flag = Enums.secondaryGuard();

      // skip leading zeros
      while(chars[index] == 48) {
         // On the last element the loop stops instead of stepping past the array, so a text ending
         // in zeros still leaves index in range.
         if(index >= chars.length - 1) {
            break;
         }

         ++index;
         if(flag != 0) {
            break;
         }
      }

      // Each digit shifts the total one decimal place: for "12", value goes 1, then 1*10+2 = 12.
      while(this.isDigit(chars[index])) {
         value = value * 10 + chars[index] - 48;
         if(index >= chars.length - 1) {
            break;
         }

         ++index;
         if(flag != 0) {
            break;
         }
      }

      // 46 is '.'. Fraction digits keep going into value while divisor counts their places: "1.5"
      // gives value 15 and divisor 10, so 1.5.
      if(chars[index] == 46) {
         // The dot is skipped only when another character follows it.
         if(index < chars.length - 1) {
            ++index;
         }

         int divisor = 1;

         while(this.isDigit(chars[index])) {
            value = value * 10 + chars[index] - 48;
            divisor *= 10;
            if(index >= chars.length - 1) {
               break;
            }

            ++index;
            if(flag != 0) {
               break;
            }
         }

         // position ends on the first non-digit after the number, or on the last element when the
         // array ends in a digit; the caller's ++position then steps past it.
         this.position = index;
         return (float)value / (float)divisor;
      } else {
         this.position = index;
         return (float)value;
      }
   }

   /**
    * True when the text starts with c, m, y, k in that order, in either case. A letter only counts
    * at the position equal to the number already matched, so "cmyk" gives matched 1, 2, 3 at
    * indexes 0 to 2, and index 3 decides the result.
    */
   boolean isCmyk() {
      int flag = Enums.primaryGuard();
      int index = 0;
      int matched = 0;

      // Each pass checks one character, and the loop moves on only while the guard from
      // Enums.primaryGuard is non-zero.
      do {
         // Running out of characters counts as a match, so an empty array or a prefix such as "cm"
         // returns true.
         if(index > this.chars.length - 1) {
            return true;
         }

         check: {
            if((this.chars[index] == 99 || this.chars[index] == 67) && index == 0) {
               ++matched;
               if(flag != 0) {
                  break check;
               }
            }

            if((this.chars[index] == 109 || this.chars[index] == 77) && matched == 1) {
               ++matched;
               if(flag != 0) {
                  break check;
               }
            }

            if((this.chars[index] == 121 || this.chars[index] == 89) && matched == 2) {
               ++matched;
               if(flag != 0) {
                  break check;
               }
            }

            // Reached on the fourth letter or on the first letter that is out of sequence: true
            // only for k or K after three matches.
            return (this.chars[index] == 107 || this.chars[index] == 75) && matched == 3 && flag != 0;
         }

         ++index;
      } while(flag != 0);

      return true;
   }

   /**
    * Accepts only ASCII '0' to '9' (48 to 57).
    */
   boolean isDigit(char value) {
      return value >= 48 && value <= 57;
   }

   /**
    * Same letter-by-letter test as isCmyk, for r, g, b, with the third letter deciding the result.
    */
   boolean isRgb() {
      int flag = Enums.primaryGuard();
      int index = 0;
      int matched = 0;

      do {
         if(index > this.chars.length - 1) {
            return true;
         }

         check: {
            if((this.chars[index] == 114 || this.chars[index] == 82) && index == 0) {
               ++matched;
               if(flag != 0) {
                  break check;
               }
            }

            if((this.chars[index] == 103 || this.chars[index] == 71) && matched == 1) {
               ++matched;
               if(flag != 0) {
                  break check;
               }
            }

            // Reached on the third letter or on a mismatch: true only for b or B after r and g.
            return (this.chars[index] == 98 || this.chars[index] == 66) && matched == 2 && flag != 0;
         }

         ++index;
      } while(flag != 0);

      return true;
   }

   /**
    * Same test for g, r, a, y, but here the loop and its breaks go on while the guard from
    * Enums.secondaryGuard is zero.
    */
   boolean isGray() {
      int flag = Enums.secondaryGuard();
      int index = 0;
      int matched = 0;

      do {
         if(index > this.chars.length - 1) {
            return true;
         }

         check: {
            if((this.chars[index] == 103 || this.chars[index] == 71) && index == 0) {
               ++matched;
               if(flag == 0) {
                  break check;
               }
            }

            if((this.chars[index] == 114 || this.chars[index] == 82) && matched == 1) {
               ++matched;
               if(flag == 0) {
                  break check;
               }
            }

            if((this.chars[index] == 97 || this.chars[index] == 65) && matched == 2) {
               ++matched;
               if(flag == 0) {
                  break check;
               }
            }

            return (this.chars[index] == 121 || this.chars[index] == 89) && matched == 3 && flag == 0;
         }

         ++index;
      } while(flag == 0);

      return true;
   }

   /**
    * Moves position from 0 over the whole array. At each digit or '.', it reads one number and
    * assigns it to the next of cyan, magenta, yellow and black in that order. For example "cmyk
    * 0.1 0.2 0.3 0.4" gives (0.1, 0.2, 0.3, 0.4).
    */
   Color parseCmyk() {
      int flag = Enums.primaryGuard();
      int component = 0;
      this.position = 0;
      float cyan = 0.0F;
      float magenta = 0.0F;
      float yellow = 0.0F;
      float black = 0.0F;

      while(true) {
         if(this.position <= this.chars.length - 1) {
            scan: {
               if(this.isDigit(this.chars[this.position]) || this.chars[this.position] == 46) {
                  // Default for black. A parsed black above 1 is not stored, so black stays 1, the
                  // same result the other components get by clamping.
                  float value = 1.0F;
                  if(component == 0) {
                     readCyan: {
                        // 45 is '-'. The number is still read so that position moves past it, and
                        // the component becomes 0 when the guard is non-zero.
                        if(this.chars[this.position - 1] == 45) {
                           this.parseNumber(this.chars, this.position);
                           if(flag != 0) {
                              cyan = 0.0F;
                              break readCyan;
                           }
                        }

                        cyan = this.parseNumber(this.chars, this.position);
                        if(cyan > 1.0F) {
                           cyan = 1.0F;
                        }
                     }

                     ++component;
                     if(flag != 0) {
                        break scan;
                     }
                  }

                  if(component == 1) {
                     readMagenta: {
                        if(this.chars[this.position - 1] == 45) {
                           this.parseNumber(this.chars, this.position);
                           if(flag != 0) {
                              magenta = 0.0F;
                              break readMagenta;
                           }
                        }

                        magenta = this.parseNumber(this.chars, this.position);
                        if(magenta > 1.0F) {
                           magenta = 1.0F;
                        }
                     }

                     ++component;
                     if(flag != 0) {
                        break scan;
                     }
                  }

                  if(component == 2) {
                     readYellow: {
                        if(this.chars[this.position - 1] == 45) {
                           this.parseNumber(this.chars, this.position);
                           if(flag != 0) {
                              yellow = 0.0F;
                              break readYellow;
                           }
                        }

                        yellow = this.parseNumber(this.chars, this.position);
                        if(yellow > 1.0F) {
                           yellow = 1.0F;
                        }
                     }

                     ++component;
                     if(flag != 0) {
                        break scan;
                     }
                  }

                  // Reached with a count other than 3 when a fifth number appears, and then black
                  // CMYK is returned instead of a blend.
                  if(component != 3) {
                     return CmykColor.getBlack();
                  }

                  readBlack: {
                     if(this.chars[this.position - 1] == 45) {
                        this.parseNumber(this.chars, this.position);
                        if(flag != 0) {
                           value = 0.0F;
                           break readBlack;
                        }
                     }

                     float parsed = this.parseNumber(this.chars, this.position);
                     if(!(parsed > 1.0F)) {
                        value = parsed;
                     }
                  }

                  ++component;
                  if(flag == 0) {
                     return CmykColor.getBlack();
                  }

                  black = value;
               }
            }

            // Steps past the separator where parseNumber stopped, or past a character that is not
            // a digit.
            ++this.position;
            if(flag != 0) {
               continue;
            }
         }

         // Components with no number in the text stay 0.
         return new CmykColor(cyan, magenta, yellow, black);
      }
   }

   /**
    * Same scan as parseCmyk over three components: red, green, blue. Its branches go on while the
    * guard from Enums.secondaryGuard is zero, not non-zero.
    */
   Color parseRgb() {
      int flag = Enums.secondaryGuard();
      int component = 0;
      this.position = 0;
      float red = 0.0F;
      float green = 0.0F;
      float blue = 0.0F;

      while(true) {
         if(this.position <= this.chars.length - 1) {
            scan: {
               if(this.isDigit(this.chars[this.position]) || this.chars[this.position] == 46) {
                  float value = 1.0F;
                  if(component == 0) {
                     readRed: {
                        if(this.chars[this.position - 1] == 45) {
                           this.parseNumber(this.chars, this.position);
                           if(flag == 0) {
                              red = 0.0F;
                              break readRed;
                           }
                        }

                        red = this.parseNumber(this.chars, this.position);
                        if(red > 1.0F) {
                           red = 1.0F;
                        }
                     }

                     ++component;
                     if(flag == 0) {
                        break scan;
                     }
                  }

                  if(component == 1) {
                     readGreen: {
                        if(this.chars[this.position - 1] == 45) {
                           this.parseNumber(this.chars, this.position);
                           if(flag == 0) {
                              green = 0.0F;
                              break readGreen;
                           }
                        }

                        green = this.parseNumber(this.chars, this.position);
                        if(green > 1.0F) {
                           green = 1.0F;
                        }
                     }

                     ++component;
                     if(flag == 0) {
                        break scan;
                     }
                  }

                  // A fourth number in the text makes the result RGB black.
                  if(component != 2) {
                     return RgbColor.getBlack();
                  }

                  readBlue: {
                     if(this.chars[this.position - 1] == 45) {
                        this.parseNumber(this.chars, this.position);
                        if(flag == 0) {
                           value = 0.0F;
                           break readBlue;
                        }
                     }

                     float parsed = this.parseNumber(this.chars, this.position);
                     if(!(parsed > 1.0F)) {
                        value = parsed;
                     }
                  }

                  ++component;
                  if(flag != 0) {
                     return RgbColor.getBlack();
                  }

                  blue = value;
               }
            }

            ++this.position;
            if(flag == 0) {
               continue;
            }
         }

         return new RgbColor(red, green, blue);
      }
   }

   /**
    * Takes the first number in the text as the gray level, clamped to 1. A second number makes it
    * return black grayscale.
    */
   Color parseGray() {
      int flag = Enums.primaryGuard();
      int component = 0;
      this.position = 0;
      float gray = 0.0F;

      while(true) {
         if(this.position <= this.chars.length - 1) {
            if(this.isDigit(this.chars[this.position]) || this.chars[this.position] == 46) {
               if(component != 0) {
                  return Grayscale.getBlack();
               }

               // With '-' before the digit, the gray is set to 0 without reading the number or
               // counting it, and the scan moves on by one character.
               if(this.chars[this.position - 1] == 45 && flag != 0) {
                  gray = 0.0F;
               } else {
                  gray = this.parseNumber(this.chars, this.position);
                  if(gray > 1.0F) {
                     gray = 1.0F;
                  }

                  ++component;
                  if(flag == 0) {
                     return Grayscale.getBlack();
                  }
               }
            }

            ++this.position;
            if(flag != 0) {
               continue;
            }
         }

         // With no number in the text, the gray stays 0.
         return new Grayscale(gray);
      }
   }
}
